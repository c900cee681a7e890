package br.gov.tordetra.siads.integracao;

import R.c_2;

import java.util.ArrayList;

public class IntegracaoInventario {
    @c_2("BENS")
    private ArrayList<IntegracaoBem> BENS;
    @c_2("CODORGAO")
    private String CODORGAO;
    @c_2("CODUASG")
    private String CODUASG;
    @c_2("CODUG")
    private String CODUG;
    @c_2("CODUORG")
    private String CODUORG;
    @c_2("CPFCOLETOR")
    private String CPFCOLETOR;
    @c_2("DATA")
    private String DATA;
    @c_2("IDWEB")
    private String IDWEB;
    @c_2("NOMECOLETOR")
    private String NOMECOLETOR;
    @c_2("NOMEORGAO")
    private String NOMEORGAO;
    @c_2("NOMEUASG")
    private String NOMEUASG;
    @c_2("NOMEUG")
    private String NOMEUG;
    @c_2("NOMEUORG")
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
