/*
 * Holds one asset (patrimony, description, location, situation code and owning inventory) and
 * converts it to ContentValues keyed by upper-case column names for the local database.
 * InventoryListAdapter reads getDescricao for row titles.
 */
package app.model;

import android.content.ContentValues;

import java.io.Serializable;

/**
 * Registro de bem para o processo de inventário.
 */
public class AssetRecord implements Serializable {
	/**
	 * Has a setter only and is not among the values toContentValues writes.
	 */
	private Long id;
	private String patrimonio;
	private String descricao;
	private String localizacao;
	private Integer situacao;
	private Long inventoryId;

	public String getDescricao() {
		return descricao;
	}

	public Long getInventoryId() {
		return inventoryId;
	}

	public String getLocalizacao() {
		return localizacao;
	}

	public String getPatrimonio() {
		return patrimonio;
	}

	public Integer getSituacao() {
		return situacao;
	}

	/**
	 * Writes five columns; the id is not included.
	 */
	public ContentValues toContentValues() {
		ContentValues values = new ContentValues();
		values.put("PATRIMONIO", getPatrimonio());
		values.put("DESCRICAO", getDescricao());
		values.put("LOCALIZACAO", getLocalizacao());
		values.put("SITUACAO", getSituacao());
		values.put("ID_INVENTARIO", getInventoryId());
		return values;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setInventoryId(Long inventoryId) {
		this.inventoryId = inventoryId;
	}

	public void setLocalizacao(String localizacao) {
		this.localizacao = localizacao;
	}

	public void setPatrimonio(String patrimonio) {
		this.patrimonio = patrimonio;
	}

	public void setSituacao(Integer situacao) {
		this.situacao = situacao;
	}
}
