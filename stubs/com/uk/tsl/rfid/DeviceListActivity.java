// Stand-in for the reader vendor's device picker: lists the bonded Bluetooth devices with the
// project's DeviceListAdapter and returns the chosen device's address under the extra
// EXTRA_DEVICE_ADDRESS.
package com.uk.tsl.rfid;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import app.adapters.DeviceListAdapter;

import java.util.ArrayList;
import java.util.List;

public class DeviceListActivity extends Activity {
    public static String EXTRA_DEVICE_ADDRESS = "device_address";

    private final List<BluetoothDevice> devices = new ArrayList<>();
    private RecyclerView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Selecione o leitor");
        list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        setContentView(list);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
                checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[] { Manifest.permission.BLUETOOTH_CONNECT }, 1);
        } else {
            listDevices();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            listDevices();
        } else {
            Toast.makeText(this, "Permissão negada.", Toast.LENGTH_LONG).show();
            finish();
        }
    }

    private void listDevices() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) {
            devices.addAll(adapter.getBondedDevices());
        }
        list.setAdapter(new DeviceListAdapter(devices, this, new DeviceListAdapter.OnDeviceClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                setResult(RESULT_OK, new Intent().putExtra(EXTRA_DEVICE_ADDRESS, devices.get(position).getAddress()));
                finish();
            }
        }));
    }
}
