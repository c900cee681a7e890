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
    private static Globals instance;
	public BluetoothDevice bluetoothDevice = null;
    public BluetoothSocket bluetoothSocket = null;
    private AsciiCommander database = null;
    private BluetoothConnection connection = null;
    private String team, cpf, operator, token, deviceCode;
    private Long serverId;
    private Date syncDate;
    private int counter, mode, status;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static Globals getInstance() {
        return instance;
    }

    public void clear() {
        setStatus(0);
        setMode(0);
        setCpf(null);
        setDeviceCode(null);
        setSyncDate(null);
        setOperator(null);
        setServerId(null);
        setTeam(null);
        setToken(null);
    }

    public String getTeam() {
        return team;
    }

    public AsciiCommander getDatabase() {
        return database;
    }

    public String getCpf() {
        return cpf;
    }

    public Date getSyncDate() {
        return syncDate;
    }

    public String getOperator() {
        return operator;
    }

    public int getCounter() {
        return counter;
    }

    public Long getServerId() {
        return serverId;
    }

    public String getToken() {
        return token;
    }

    public int getMode() {
        return mode;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public int getStatus() {
        return status;
    }

    public BluetoothConnection getConnection() {
        return connection;
    }

    public void setTeam(String team) {
        this.team = team;
    }

    public void setDatabase(AsciiCommander database) {
        this.database = database;
    }

    public void setCpf(String cpf) {
        this.cpf = cpf;
    }

    public void setSyncDate(Date syncDate) {
        this.syncDate = syncDate;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public void setCounter(int counter) {
        this.counter = counter;
    }

    public void loadFrom(UnitRecord unit) {
        setTeam(unit.getCodUorg());
        setServerId(unit.getId());
        setOperator(unit.getNomeUorg());
        setSyncDate(unit.getDataAbertura());
        setCpf(unit.getCpfColetor());
        setDeviceCode(unit.getNomeColetor());
        setToken(unit.getIdWeb());
        setMode(unit.getCollected());
        setStatus(unit.getTotal());
    }

    public void setServerId(Long serverId) {
        this.serverId = serverId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setMode(int oflineMode) {
        this.mode = oflineMode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setConnection(BluetoothConnection connection) {
        this.connection = connection;
    }
}
