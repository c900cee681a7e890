package br.gov.tordetra.siads.integracao;

import R.c_2;

public class IntegracaoBem {
    @c_2("DES")
    private String DES;
    @c_2("DESC")
    private String DESC;
    @c_2("END")
    private String END;
    @c_2("PATR")
    private String PATR;
    @c_2("SIT")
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
