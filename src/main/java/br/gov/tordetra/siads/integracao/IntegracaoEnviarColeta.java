/*
 * Holds the same header data as IntegracaoColeta in lowercase fields, plus a password and a list
 * of IntegracaoItemColetaWs. It has no @SerializedName annotations, so any serializer that uses
 * field names writes these lowercase names as keys. Getters and setters only copy references.
 */
package br.gov.tordetra.siads.integracao;

import java.util.ArrayList;

public class IntegracaoEnviarColeta {

    private String coduorg;
    private String cpf;
    private String data;
    private String idweb;
    /**
     * Its elements are the lowercase IntegracaoItemColetaWs type, not IntegracaoItemColeta, so
     * items must be copied field by field into this list.
     */
    private ArrayList<IntegracaoItemColetaWs> itens;
    private String nomecoletor;
    private String password;

    public String getCoduorg() {
        return coduorg;
    }

    public String getCpf() {
        return cpf;
    }

    public String getData() {
        return data;
    }

    public String getIdweb() {
        return idweb;
    }

    public ArrayList<IntegracaoItemColetaWs> getItens() {
        return itens;
    }

    public String getNomecoletor() {
        return nomecoletor;
    }

    public String getPassword() {
        return password;
    }

    public void setCoduorg(String coduorg) {
        this.coduorg = coduorg;
    }

    public void setCpf(String cpf) {
        this.cpf = cpf;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setIdweb(String idweb) {
        this.idweb = idweb;
    }

    public void setItens(ArrayList<IntegracaoItemColetaWs> itens) {
        this.itens = itens;
    }

    public void setNomecoletor(String nomecoletor) {
        this.nomecoletor = nomecoletor;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
