/*
 * Holds process-wide state for the activities as an Application subclass: Bluetooth device, socket
 * and connection objects, an AsciiCommander, and the fields of the current inventory unit.
 * onCreate stores the instance in a static field so getInstance works without a Context; until
 * then getInstance returns null. loadFrom copies a UnitRecord into the unit fields and clear
 * resets them, while the export screens read getCodUorg, getNomeUorg, getCpf and getCollected. The
 * accessors do no validation and no synchronization.
 */
package br.gov.tordetra.coletorsiads;

import protocol.BluetoothConnection;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import android.app.Application;

import java.util.Date;

import app.model.UnitRecord;
import com.uk.tsl.rfid.AsciiCommander;

/**
 * This class is a singleton that wraps various state-level global objects needed
 * in current or later activities.
 */
public class Globals extends Application {
    /**
     * Assigned in onCreate; it stays null until the Application has been created.
     */
    private static Globals instance;
	/**
	 * Public and left untouched by clear, like the other Bluetooth and commander fields.
	 */
	public BluetoothDevice bluetoothDevice = null;
    public BluetoothSocket bluetoothSocket = null;
    private AsciiCommander asciiCommander = null;
    private BluetoothConnection connection = null;
    private String codUorg, cpf, nomeUorg, idWeb, nomeColetor;
    private Long inventoryId;
    private Date syncDate;
    /**
     * The export screens compare collected with 0 to decide whether to ask for confirmation before
     * exporting.
     */
    private int connectionType, collected, total;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static Globals getInstance() {
        return instance;
    }

    /**
     * Resets only the unit fields, setting counts to 0 and object fields to null; connectionType,
     * the commander and the Bluetooth objects keep their values.
     */
    public void clear() {
        setTotal(0);
        setCollected(0);
        setCpf(null);
        setNomeColetor(null);
        setSyncDate(null);
        setNomeUorg(null);
        setInventoryId(null);
        setCodUorg(null);
        setIdWeb(null);
    }

    public String getCodUorg() {
        return codUorg;
    }

    public AsciiCommander getAsciiCommander() {
        return asciiCommander;
    }

    public String getCpf() {
        return cpf;
    }

    public Date getSyncDate() {
        return syncDate;
    }

    public String getNomeUorg() {
        return nomeUorg;
    }

    public int getConnectionType() {
        return connectionType;
    }

    public Long getInventoryId() {
        return inventoryId;
    }

    public String getIdWeb() {
        return idWeb;
    }

    public int getCollected() {
        return collected;
    }

    public String getNomeColetor() {
        return nomeColetor;
    }

    public int getTotal() {
        return total;
    }

    public BluetoothConnection getConnection() {
        return connection;
    }

    public void setCodUorg(String codUorg) {
        this.codUorg = codUorg;
    }

    public void setAsciiCommander(AsciiCommander asciiCommander) {
        this.asciiCommander = asciiCommander;
    }

    public void setCpf(String cpf) {
        this.cpf = cpf;
    }

    public void setSyncDate(Date syncDate) {
        this.syncDate = syncDate;
    }

    public void setNomeUorg(String nomeUorg) {
        this.nomeUorg = nomeUorg;
    }

    public void setConnectionType(int connectionType) {
        this.connectionType = connectionType;
    }

    /**
     * Copies nine unit fields from the record; syncDate takes the record's opening date and
     * inventoryId its id.
     */
    public void loadFrom(UnitRecord unit) {
        setCodUorg(unit.getCodUorg());
        setInventoryId(unit.getId());
        setNomeUorg(unit.getNomeUorg());
        setSyncDate(unit.getDataAbertura());
        setCpf(unit.getCpfColetor());
        setNomeColetor(unit.getNomeColetor());
        setIdWeb(unit.getIdWeb());
        setCollected(unit.getCollected());
        setTotal(unit.getTotal());
    }

    public void setInventoryId(Long inventoryId) {
        this.inventoryId = inventoryId;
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

    public void setTotal(int total) {
        this.total = total;
    }

    public void setConnection(BluetoothConnection connection) {
        this.connection = connection;
    }
}
