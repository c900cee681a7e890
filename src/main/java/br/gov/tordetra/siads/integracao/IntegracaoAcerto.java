/*
 * Gson model for a payload whose only content is the "ITENS" array, with each element mapped to
 * IntegracaoItemAcerto.
 */
package br.gov.tordetra.siads.integracao;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class IntegracaoAcerto {
    @SerializedName("ITENS")
    private ArrayList<IntegracaoItemAcerto> ITENS;

    public ArrayList<IntegracaoItemAcerto> getITENS() {
        return ITENS;
    }

    public void setITENS(ArrayList<IntegracaoItemAcerto> iTENS) {
        this.ITENS = iTENS;
    }
}
