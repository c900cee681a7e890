/*
 * Holds one inventory unit: its codes and names, the collector, the opening date and a web id,
 * plus the total and collected counts that ProgressListAdapter draws as progress. toContentValues
 * maps the descriptive fields to upper-case column names for the local database.
 */
package app.model;

import android.content.ContentValues;

import app.siads.DateUtils;

import java.util.Date;

/**
 * Registro de uma unidade do inventário.
 */
public class UnitRecord {
	private String codUorg;
	private Long id;
	private String codUasg;
	private String cpfColetor;
	private Date dataAbertura;
	private String nomeColetor;
	private String idWeb;
	private String nomeUasg;
	private String nomeUorg;
	/**
	 * Kept only in memory: toContentValues writes neither total nor collected, nor the id.
	 */
	private int total;
	private int collected;

	public String getCpfColetor() {
		return this.cpfColetor;
	}

	public String getCodUasg() {
		return this.codUasg;
	}

	public String getCodUorg() {
		return this.codUorg;
	}

	public Date getDataAbertura() {
		return this.dataAbertura;
	}

	public Long getId() {
		return this.id;
	}

	public String getIdWeb() {
		return this.idWeb;
	}

	public int getCollected() {
		return this.collected;
	}

	public String getNomeColetor() {
		return this.nomeColetor;
	}

	public String getNomeUasg() {
		return this.nomeUasg;
	}

	public String getNomeUorg() {
		return this.nomeUorg;
	}

	public int getTotal() {
		return this.total;
	}

	public ContentValues toContentValues() {
		DateUtils util = new DateUtils();
		ContentValues values = new ContentValues();
		values.put("COD_UORG", getCodUorg());
		values.put("NOME_UORG", getNomeUorg());
		// The opening date is stored as an 8-digit yyyyMMdd string, so the time of day is not
		// kept.
		values.put("DATA_ABERTURA", util.format(this.dataAbertura, "yyyyMMdd"));
		values.put("CPF_COLETOR", getCpfColetor());
		values.put("COD_UASG", getCodUasg());
		values.put("NOME_UASG", getNomeUasg());
		values.put("NOME_COLETOR", getNomeColetor());
		values.put("ID_WEB", getIdWeb());
		return values;
	}

	public void setCpfColetor(String cpfColetor) {
		this.cpfColetor = cpfColetor;
	}

	public void setCodUasg(String codUasg) {
		this.codUasg = codUasg;
	}

	public void setCodUorg(String codUorg) {
		this.codUorg = codUorg;
	}

	public void setDataAbertura(Date dataAbertura) {
		this.dataAbertura = dataAbertura;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setIdWeb(String idWeb) {
		this.idWeb = idWeb;
	}

	public void setCollected(int collected) {
		this.collected = collected;
	}

	public void setNomeColetor(String nomeColetor) {
		this.nomeColetor = nomeColetor;
	}

	public void setNomeUasg(String nomeUasg) {
		this.nomeUasg = nomeUasg;
	}

	public void setNomeUorg(String nomeUorg) {
		this.nomeUorg = nomeUorg;
	}

	public void setTotal(int total) {
		this.total = total;
	}
}
