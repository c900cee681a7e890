/*
 * Holds a unit's code and name, which Gson reads from the JSON keys CODIGO and NOME.
 */
package br.gov.tordetra.siads.integracao;

import com.google.gson.annotations.SerializedName;

public class IntegracaoUorg {
    @SerializedName("CODIGO")
    private String CODIGO;
    @SerializedName("NOME")
    private String NOME;

    public String getCODIGO() {
        return CODIGO;
    }

    public String getNOME() {
        return NOME;
    }
}
