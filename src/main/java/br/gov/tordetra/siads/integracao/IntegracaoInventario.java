/*
 * Gson model for an inventory payload. It holds a BENS list of IntegracaoBem and string header
 * fields for the collector's CPF and name, a date, IDWEB, and code/name pairs for four
 * organizational levels. Each @SerializedName key is spelled like its field, so the annotation,
 * not the Java name, fixes the wire format. Setters store references as given, and nothing is
 * validated or defaulted, so absent keys leave fields null.
 */
package br.gov.tordetra.siads.integracao;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class IntegracaoInventario {
    /**
     * Null if the JSON has no "BENS" key; callers iterating it have to allow for that.
     */
    @SerializedName("BENS")
    private ArrayList<IntegracaoBem> BENS;
    /**
     * Codes and names come in pairs: CODORGAO with NOMEORGAO, CODUASG with NOMEUASG, CODUG with
     * NOMEUG, and CODUORG with NOMEUORG.
     */
    @SerializedName("CODORGAO")
    private String CODORGAO;
    @SerializedName("CODUASG")
    private String CODUASG;
    @SerializedName("CODUG")
    private String CODUG;
    @SerializedName("CODUORG")
    private String CODUORG;
    @SerializedName("CPFCOLETOR")
    private String CPFCOLETOR;
    /**
     * The date is kept as the raw string from the JSON.
     */
    @SerializedName("DATA")
    private String DATA;
    @SerializedName("IDWEB")
    private String IDWEB;
    @SerializedName("NOMECOLETOR")
    private String NOMECOLETOR;
    @SerializedName("NOMEORGAO")
    private String NOMEORGAO;
    @SerializedName("NOMEUASG")
    private String NOMEUASG;
    @SerializedName("NOMEUG")
    private String NOMEUG;
    @SerializedName("NOMEUORG")
    private String NOMEUORG;

    public ArrayList<IntegracaoBem> getBENS() {
        return BENS;
    }

    public String getCODORGAO() {
        return CODORGAO;
    }

    public String getCODUASG() {
        return CODUASG;
    }

    public String getCODUG() {
        return CODUG;
    }

    public String getCODUORG() {
        return CODUORG;
    }

    public String getCPFCOLETOR() {
        return CPFCOLETOR;
    }

    public String getDATA() {
        return DATA;
    }

    public String getIDWEB() {
        return IDWEB;
    }

    public String getNOMECOLETOR() {
        return NOMECOLETOR;
    }

    public String getNOMEORGAO() {
        return NOMEORGAO;
    }

    public String getNOMEUASG() {
        return NOMEUASG;
    }

    public String getNOMEUG() {
        return NOMEUG;
    }

    public String getNOMEUORG() {
        return NOMEUORG;
    }

    /**
     * The list reference itself is stored, so later changes to the caller's list are visible
     * through getBENS.
     */
    public void setBENS(ArrayList<IntegracaoBem> BENS) {
        this.BENS = BENS;
    }

    public void setCODORGAO(String CODORGAO) {
        this.CODORGAO = CODORGAO;
    }

    public void setCODUASG(String CODUASG) {
        this.CODUASG = CODUASG;
    }

    public void setCODUG(String CODUG) {
        this.CODUG = CODUG;
    }

    public void setCODUORG(String CODUORG) {
        this.CODUORG = CODUORG;
    }

    public void setCPFCOLETOR(String CPFCOLETOR) {
        this.CPFCOLETOR = CPFCOLETOR;
    }

    public void setDATA(String DATA) {
        this.DATA = DATA;
    }

    public void setIDWEB(String IDWEB) {
        this.IDWEB = IDWEB;
    }

    public void setNOMECOLETOR(String NOMECOLETOR) {
        this.NOMECOLETOR = NOMECOLETOR;
    }

    public void setNOMEORGAO(String NOMEORGAO) {
        this.NOMEORGAO = NOMEORGAO;
    }

    public void setNOMEUASG(String NOMEUASG) {
        this.NOMEUASG = NOMEUASG;
    }

    public void setNOMEUG(String NOMEUG) {
        this.NOMEUG = NOMEUG;
    }

    public void setNOMEUORG(String NOMEUORG) {
        this.NOMEUORG = NOMEUORG;
    }
}
