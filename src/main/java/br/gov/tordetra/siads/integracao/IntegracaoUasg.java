/*
 * Gson model for one UASG node: CODIGO and NOME strings plus a UGS list of IntegracaoUg. Each
 * IntegracaoUg in turn holds an UORGS list, which makes a three-level tree.
 */
package br.gov.tordetra.siads.integracao;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class IntegracaoUasg {
    @SerializedName("CODIGO")
    private String CODIGO;
    @SerializedName("NOME")
    private String NOME;
    /**
     * Null when the JSON omits "UGS"; code walking the tree has to check for it.
     */
    @SerializedName("UGS")
    private ArrayList<IntegracaoUg> UGS;

    public String getCODIGO() {
        return CODIGO;
    }

    public String getNOME() {
        return NOME;
    }

    public ArrayList<IntegracaoUg> getUGS() {
        return UGS;
    }

    public void setCODIGO(String CODIGO) {
        this.CODIGO = CODIGO;
    }

    public void setNOME(String NOME) {
        this.NOME = NOME;
    }

    public void setUGS(ArrayList<IntegracaoUg> UGS) {
        this.UGS = UGS;
    }
}
