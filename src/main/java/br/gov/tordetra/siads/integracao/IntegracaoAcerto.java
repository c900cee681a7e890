package br.gov.tordetra.siads.integracao;

import R.c_2;

import java.util.ArrayList;

public class IntegracaoAcerto {
    @c_2("ITENS")
    private ArrayList<IntegracaoItemAcerto> ITENS;

    public ArrayList<IntegracaoItemAcerto> getITENS() {
        return ITENS;
    }

    public void setITENS(ArrayList<IntegracaoItemAcerto> iTENS) {
        this.ITENS = iTENS;
    }
}
