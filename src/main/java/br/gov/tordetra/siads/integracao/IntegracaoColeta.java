/*
 * Gson model for a collection payload. It holds the header strings CODUORG, CPF, DATA, IDWEB and
 * NOMECOLETOR plus an ITENS list of IntegracaoItemColeta. Each field's @SerializedName key is
 * spelled like the field, so the annotation fixes the wire name; changing it changes the JSON.
 */
package br.gov.tordetra.siads.integracao;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class IntegracaoColeta {

    @SerializedName("CODUORG")
    private String CODUORG;
    @SerializedName("CPF")
    private String CPF;
    /**
     * The date stays a String; nothing here parses or formats it.
     */
    @SerializedName("DATA")
    private String DATA;
    @SerializedName("IDWEB")
    private String IDWEB;
    /**
     * Null when the JSON has no "ITENS" key; no empty list is created here.
     */
    @SerializedName("ITENS")
    private ArrayList<IntegracaoItemColeta> ITENS;
    @SerializedName("NOMECOLETOR")
    private String NOMECOLETOR;

    public String getCODUORG() {
        return CODUORG;
    }

    public String getCPF() {
        return CPF;
    }

    public String getDATA() {
        return DATA;
    }

    public String getIDWEB() {
        return IDWEB;
    }

    public ArrayList<IntegracaoItemColeta> getITENS() {
        return ITENS;
    }

    public String getNOMECOLETOR() {
        return NOMECOLETOR;
    }

    public void setCODUORG(String CODUORG) {
        this.CODUORG = CODUORG;
    }

    public void setCPF(String CPF) {
        this.CPF = CPF;
    }

    public void setDATA(String DATA) {
        this.DATA = DATA;
    }

    public void setIDWEB(String IDWEB) {
        this.IDWEB = IDWEB;
    }

    public void setITENS(ArrayList<IntegracaoItemColeta> ITENS) {
        this.ITENS = ITENS;
    }

    public void setNOMECOLETOR(String NOMECOLETOR) {
        this.NOMECOLETOR = NOMECOLETOR;
    }

}
