/*
 * Gson model for one collected item in IntegracaoColeta's ITENS list. It holds eight strings bound
 * by @SerializedName to identically spelled keys. IntegracaoItemColetaWs carries the same eight
 * values under lowercase names, so a conversion between them maps each field one to one.
 */
package br.gov.tordetra.siads.integracao;

import com.google.gson.annotations.SerializedName;

public class IntegracaoItemColeta {

    @SerializedName("CPF")
    private String CPF;
    /**
     * The date is a String here; no parsing happens in this class.
     */
    @SerializedName("DATA")
    private String DATA;
    @SerializedName("DESC")
    private String DESC;
    /**
     * DIVERGENTE is a String, not a boolean, so it keeps whatever text the JSON holds.
     */
    @SerializedName("DIVERGENTE")
    private String DIVERGENTE;
    @SerializedName("LOCAL")
    private String LOCAL;
    @SerializedName("NOMECOLETOR")
    private String NOMECOLETOR;
    @SerializedName("PATR")
    private String PATR;
    @SerializedName("SIT")
    private String SIT;

    public String getCPF() {
        return CPF;
    }

    public String getDATA() {
        return DATA;
    }

    public String getDESC() {
        return DESC;
    }

    public String getDIVERGENTE() {
        return DIVERGENTE;
    }

    public String getLOCAL() {
        return LOCAL;
    }

    public String getNOMECOLETOR() {
        return NOMECOLETOR;
    }

    public String getPATR() {
        return PATR;
    }

    public String getSIT() {
        return SIT;
    }

    public void setCPF(String CPF) {
        this.CPF = CPF;
    }

    public void setDATA(String DATA) {
        this.DATA = DATA;
    }

    public void setDESC(String DESC) {
        this.DESC = DESC;
    }

    public void setDIVERGENTE(String DIVERGENTE) {
        this.DIVERGENTE = DIVERGENTE;
    }

    public void setLOCAL(String LOCAL) {
        this.LOCAL = LOCAL;
    }

    public void setNOMECOLETOR(String NOMECOLETOR) {
        this.NOMECOLETOR = NOMECOLETOR;
    }

    public void setPATR(String PATR) {
        this.PATR = PATR;
    }

    public void setSIT(String SIT) {
        this.SIT = SIT;
    }
}
