package br.gov.tordetra.siads.integracao;

import R.c_2;

import java.util.ArrayList;

public class IntegracaoColeta {

    @c_2("CODUORG")
    private String CODUORG;
    @c_2("CPF")
    private String CPF;
    @c_2("DATA")
    private String DATA;
    @c_2("IDWEB")
    private String IDWEB;
    @c_2("ITENS")
    private ArrayList<IntegracaoItemColeta> ITENS;
    @c_2("NOMECOLETOR")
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
