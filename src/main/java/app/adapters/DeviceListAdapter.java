/*
 * Shows Bluetooth devices in a RecyclerView, one row per device with its name and address, and
 * highlights the row whose address matches the device given to setConnectedDevice.
 * onCreateViewHolder inflates each row into a DeviceViewHolder, and onBindViewHolder fills it from
 * the list and sends row clicks to the OnDeviceClickListener with the row's position. List
 * elements must be BluetoothDevice objects, since binding casts them.
 */
package app.adapters;

import br.gov.tordetra.coletorsiads.R;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

/**
 * Extensão do Adapter padrão para exibição de uma lista de dispositivos bluetooth.
 */
public class DeviceListAdapter extends RecyclerView.Adapter {

    private Context context;

    private List devices;

    /**
     * Device to highlight; while null, no row is highlighted.
     */
    private BluetoothDevice connectedDevice;

    private OnDeviceClickListener listener;

    public DeviceListAdapter(List devices, Context context, OnDeviceClickListener listener) {
        this.context = context;
        this.devices = devices;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty rather than failing.
        return (devices != null ? devices.size() : 0);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BluetoothDevice item = (BluetoothDevice) devices.get(position);

        DeviceViewHolder viewHolder = (DeviceViewHolder) holder;

        // A device that reports no name is shown as "Dispositivo".
        viewHolder.nameText.setText((item.getName() != null ? item.getName() : "Dispositivo"));
        viewHolder.addressText.setText(item.getAddress());

        if (listener != null) {
            viewHolder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(viewHolder.root, position);
                }
            });
        }

        // Reset first because rows are recycled: without it a row that once showed the connected
        // device would keep the accent colour after binding another device.
        viewHolder.root.setBackgroundColor(Color.TRANSPARENT);
        if (connectedDevice != null) {
            // Devices are matched by address, not by object identity.
            if (item.getAddress().equals(connectedDevice.getAddress())){
                viewHolder.root.setBackgroundColor(context.getResources().getColor(R.color.colorAccent));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.list_item_row, parent, false);
        return new DeviceViewHolder(v);
    }

    public void setConnectedDevice(BluetoothDevice connectedDevice) {
        this.connectedDevice = connectedDevice;
        // Rebinds every row so the old highlight is cleared and the new one drawn.
        this.notifyDataSetChanged();
    }

    public interface OnDeviceClickListener {
        public void onItemClick(View view, int position);
    }

    private class DeviceViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout root;
        public ImageView icon;
        public TextView nameText;
        public TextView addressText;

        public DeviceViewHolder(View itemView) {
            super(itemView);

            // The row layout's root must be a RelativeLayout, or this cast throws.
            this.root = (RelativeLayout) itemView;
            this.icon = (ImageView) itemView.findViewById(R.id.icon);
            this.nameText = (TextView) itemView.findViewById(R.id.name);
            this.addressText = (TextView) itemView.findViewById(R.id.address);
        }
    }

}
