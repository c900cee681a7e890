/*
 * Carries the same eight string values as IntegracaoItemColeta, under lowercase names without
 * @SerializedName, and is the element type of IntegracaoEnviarColeta's itens. The two item classes
 * share no supertype but Object, so copying between them goes field by field. Getters and setters
 * only copy references.
 */
package br.gov.tordetra.siads.integracao;

public class IntegracaoItemColetaWs {

    private String cpf;
    private String data;
    private String desc;
    /**
     * Like DIVERGENTE in IntegracaoItemColeta, it holds text rather than a boolean.
     */
    private String divergente;
    private String local;
    private String nomecoletor;
    private String patr;
    private String sit;

    public String getCpf() {
        return cpf;
    }

    public String getData() {
        return data;
    }

    public String getDesc() {
        return desc;
    }

    public String getDivergente() {
        return divergente;
    }

    public String getLocal() {
        return local;
    }

    public String getNomecoletor() {
        return nomecoletor;
    }

    public String getPatr() {
        return patr;
    }

    public String getSit() {
        return sit;
    }

    public void setCpf(String cpf) {
        this.cpf = cpf;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDivergente(String divergente) {
        this.divergente = divergente;
    }

    public void setLocal(String local) {
        this.local = local;
    }

    public void setNomecoletor(String nomecoletor) {
        this.nomecoletor = nomecoletor;
    }

    public void setPatr(String patr) {
        this.patr = patr;
    }

    public void setSit(String sit) {
        this.sit = sit;
    }
}
