package br.gov.tordetra.siads.integracao;

import R.c_2;

import java.util.ArrayList;

public class IntegracaoUasg {
    @c_2("CODIGO")
    private String CODIGO;
    @c_2("NOME")
    private String NOME;
    @c_2("UGS")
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
