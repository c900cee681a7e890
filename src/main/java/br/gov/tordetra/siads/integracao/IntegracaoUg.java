package br.gov.tordetra.siads.integracao;

import R.c_2;

import java.util.ArrayList;

public class IntegracaoUg {
    @c_2("CODIGO")
    private String CODIGO;
    @c_2("NOME")
    private String NOME;
    @c_2("UORGS")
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
