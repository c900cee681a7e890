/*
 * Holds one collection of an asset: who collected it, when, whether it was sent, and the
 * divergence fields for its situation, location and description. toContentValues maps the fields
 * to upper-case column names and turns the collection date into a timestamp string;
 * InventoryListAdapter gets these records from CollectionDao to mark assets already collected.
 */
package app.model;

import android.content.ContentValues;

import app.siads.DateUtils;

import java.io.Serializable;
import java.util.Date;

/**
 * Registro de uma coleta de bem do inventário.
 */
public class CollectionRecord implements Serializable {
	/**
	 * There is no getter, so only toContentValues reads it, as ENVIADO.
	 */
	private Integer enviado;
	/**
	 * Also read only by toContentValues, as ID_INVENTARIO; an Integer, unlike AssetRecord's Long
	 * inventory id.
	 */
	private Integer idInventario;
	private String patrimonio;
	private String cpfColetor;
	private String nomeColetor;
	private Date dataColeta;
	private Integer divergencia;
	private Integer id;
	private Integer divergenciaSituacao;
	private String divergenciaLocalizacao;
	private String divergenciaDescricao;

	public String getCpfColetor() {
		return this.cpfColetor;
	}

	public Date getDataColeta() {
		return this.dataColeta;
	}

	public Integer getDivergencia() {
		return this.divergencia;
	}

	public String getDivergenciaDescricao() {
		return this.divergenciaDescricao;
	}

	public String getDivergenciaLocalizacao() {
		return this.divergenciaLocalizacao;
	}

	public Integer getDivergenciaSituacao() {
		return this.divergenciaSituacao;
	}

	public Integer getId() {
		return this.id;
	}

	public String getNomeColetor() {
		return this.nomeColetor;
	}

	public String getPatrimonio() {
		return this.patrimonio;
	}

	public ContentValues toContentValues() {
		DateUtils util = new DateUtils();
		// The id is not among the stored values.
		ContentValues values = new ContentValues();
		values.put("PATRIMONIO", this.patrimonio);
		values.put("CPF_COLETOR", this.cpfColetor);
		// DateUtils formats the date with yyyyMMddHHmmss, a 14-digit string running from year down
		// to seconds.
		values.put("DATA_COLETA", util.format(this.dataColeta, "yyyyMMddHHmmss"));
		values.put("DIVERGENCIA", this.divergencia);
		values.put("DIVERGENCIA_DESCRICAO", this.divergenciaDescricao);
		values.put("DIVERGENCIA_LOCALIZACAO", this.divergenciaLocalizacao);
		values.put("DIVERGENCIA_SITUACAO", this.divergenciaSituacao);
		values.put("ENVIADO", this.enviado);
		values.put("ID_INVENTARIO", this.idInventario);
		values.put("NOME_COLETOR", this.nomeColetor);
		return values;
	}

	public void setCpfColetor(String cpfColetor) {
		this.cpfColetor = cpfColetor;
	}

	public void setDataColeta(Date dataColeta) {
		this.dataColeta = dataColeta;
	}

	public void setDivergencia(Integer divergencia) {
		this.divergencia = divergencia;
	}

	public void setDivergenciaDescricao(String divergenciaDescricao) {
		this.divergenciaDescricao = divergenciaDescricao;
	}

	public void setDivergenciaLocalizacao(String divergenciaLocalizacao) {
		this.divergenciaLocalizacao = divergenciaLocalizacao;
	}

	public void setDivergenciaSituacao(Integer divergenciaSituacao) {
		this.divergenciaSituacao = divergenciaSituacao;
	}

	public void setEnviado(Integer enviado) {
		this.enviado = enviado;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setIdInventario(Integer idInventario) {
		this.idInventario = idInventario;
	}

	public void setNomeColetor(String nomeColetor) {
		this.nomeColetor = nomeColetor;
	}

	public void setPatrimonio(String patrimonio) {
		this.patrimonio = patrimonio;
	}
}
