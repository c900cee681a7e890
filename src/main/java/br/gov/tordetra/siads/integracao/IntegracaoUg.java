/*
 * Gson model for one UG node under IntegracaoUasg. It holds CODIGO and NOME strings and an UORGS
 * list of IntegracaoUorg, all bound by @SerializedName to identically spelled keys.
 */
package br.gov.tordetra.siads.integracao;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class IntegracaoUg {
    @SerializedName("CODIGO")
    private String CODIGO;
    @SerializedName("NOME")
    private String NOME;
    /**
     * Null when the JSON omits "UORGS"; the setter stores the given list reference as is.
     */
    @SerializedName("UORGS")
    private ArrayList<IntegracaoUorg> UORGS;

    public String getCODIGO() {
        return CODIGO;
    }

    public String getNOME() {
        return NOME;
    }

    public ArrayList<IntegracaoUorg> getUORGS() {
        return UORGS;
    }

    public void setCODIGO(String CODIGO) {
        this.CODIGO = CODIGO;
    }

    public void setNOME(String NOME) {
        this.NOME = NOME;
    }

    public void setUORGS(ArrayList<IntegracaoUorg> UORGS) {
        this.UORGS = UORGS;
    }
}
