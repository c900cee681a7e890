/*
 * Gson model for one asset in IntegracaoInventario's "BENS" array. It holds five strings, each
 * bound by @SerializedName to the JSON key of the same spelling. There are only plain getters and
 * setters and no validation, so a key missing from the JSON leaves its field null.
 */
package br.gov.tordetra.siads.integracao;

import com.google.gson.annotations.SerializedName;

public class IntegracaoBem {
    @SerializedName("DES")
    private String DES;
    @SerializedName("DESC")
    private String DESC;
    @SerializedName("END")
    private String END;
    @SerializedName("PATR")
    private String PATR;
    @SerializedName("SIT")
    private String SIT;

    public String getDES() {
        return DES;
    }

    public String getDESC() {
        return DESC;
    }

    public String getEND() {
        return END;
    }

    public String getPATR() {
        return PATR;
    }

    public String getSIT() {
        return SIT;
    }

    public void setDES(String DES) {
        this.DES = DES;
    }

    public void setDESC(String DESC) {
        this.DESC = DESC;
    }

    public void setEND(String END) {
        this.END = END;
    }

    public void setPATR(String PATR) {
        this.PATR = PATR;
    }

    public void setSIT(String SIT) {
        this.SIT = SIT;
    }
}
