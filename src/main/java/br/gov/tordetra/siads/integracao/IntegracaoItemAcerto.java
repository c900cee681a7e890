/*
 * Gson model for one element of IntegracaoAcerto's ITENS list. It uses the same keys as
 * IntegracaoBem, with CPF in place of DES. All five values are strings bound by @SerializedName
 * and left null when their key is absent.
 */
package br.gov.tordetra.siads.integracao;

import com.google.gson.annotations.SerializedName;

public class IntegracaoItemAcerto {
    @SerializedName("CPF")
    private String CPF;
    @SerializedName("DESC")
    private String DESC;
    @SerializedName("END")
    private String END;
    @SerializedName("PATR")
    private String PATR;
    @SerializedName("SIT")
    private String SIT;

    public String getCPF() {
        return CPF;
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

    public void setCPF(String CPF) {
        this.CPF = CPF;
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
