package br.gov.tordetra.siads.integracao;

import R.c_2;

public class IntegracaoItemColeta {

    @c_2("CPF")
    private String CPF;
    @c_2("DATA")
    private String DATA;
    @c_2("DESC")
    private String DESC;
    @c_2("DIVERGENTE")
    private String DIVERGENTE;
    @c_2("LOCAL")
    private String LOCAL;
    @c_2("NOMECOLETOR")
    private String NOMECOLETOR;
    @c_2("PATR")
    private String PATR;
    @c_2("SIT")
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
