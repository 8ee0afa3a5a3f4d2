/*
 * Connects to a BLE device by MAC address and writes byte payloads to it, with each step exposed
 * as an RxJava Observable. writeData chains onto connect, which chains onto prepareConnection. The
 * Bluetooth and location checks run as soon as connect is called, while scanning, connecting and
 * writing run only on subscription. All radio work goes through BleConnector's shared client.
 * Error messages are read from appContext, so setContext must be called before these methods.
 * setLogWriter is optional and adds a timestamped file copy of every log line.
 */
package com.lanvavik.device.ble;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.location.LocationManager;
import android.util.Log;

import androidx.core.location.LocationManagerCompat;

import bluetooth.search.callback.BluetoothSearchListener;

import com.lanvavik.device.R;
import com.inuker.bluetooth.library.connect.options.BleConnectOptions;
import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.model.BleGattProfile;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.utils.ByteUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.io.FileWriter;
import java.io.IOException;
import java.text.DateFormat;

import exception.BluetoothDisabledException;
import exception.LocationDisabledException;

public class BleDeviceConnector {

    /**
     * Set by setContext. It is used only to read localized error strings and the location service,
     * and is dereferenced without a null check.
     */
    static Context appContext;

    /**
     * Optional log target. While it is null, log writes to Logcat only.
     */
    private static FileWriter logWriter;

    /**
     * Every message goes to Logcat. If a writer is set, it is also appended with a long date-time
     * prefix and followed by a blank line. Write failures are printed and otherwise ignored.
     */
    public static void log(String msg) {
        Log.i("【GA10】", msg);
        if (logWriter != null) {
            try {
                DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG);
                String content = dateFormat.format(System.currentTimeMillis()) + " " + msg + System.lineSeparator() +
                        System.lineSeparator();
                logWriter.write(content);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shared scan settings for every prepareConnection call: BLE devices only, with a duration of
     * 5000 and a count of 2.
     */
    private static final SearchRequest scanRequest = new SearchRequest.Builder()
            .searchBluetoothLeDevice(5000, 2)
            .build();

    /**
     * Shared connection settings: 2 connect retries and a timeout value of 5000.
     */
    private static final BleConnectOptions connectOptions = new BleConnectOptions.Builder()
            .setConnectRetry(2)
            .setConnectTimeout(5000)
            .build();

    /**
     * Emits true once the device is connected. It errors with bluetooth_conn_fail on a nonzero
     * connect code, or with whatever error prepareConnection produced.
     */
    public static Observable<Boolean> connect(String macAddress) {
        return prepareConnection(macAddress).flatMap(new Function<Boolean, ObservableSource<Boolean>>() {
            @Override
            public ObservableSource<Boolean> apply(Boolean aBoolean) {
                return Observable.create(new ObservableOnSubscribe<Boolean>() {
                    @Override
                    public void subscribe(ObservableEmitter<Boolean> emitter) {
                        // Connection state is captured before connecting. When the device was
                        // already connected, the start and success messages are not logged, but
                        // connect is still called.
                        boolean isConnected = BleConnector.getInstance().isConnected(macAddress);
                        if (!isConnected) {
                            log("开始和设备建立连接...");
                        }
                        BleConnector.getClient().connect(
                                macAddress, connectOptions, new BleConnectResponse() {
                                    @Override
                                    public void onResponse(int code, BleGattProfile data) {
                                        // Code 0 is treated as success; any other code becomes an
                                        // error.
                                        if (code == 0) {
                                            if (!isConnected) {
                                                log("建立连接『成功』");
                                            }
                                            emitter.onNext(true);
                                            emitter.onComplete();
                                        } else {
                                            log("建立连接『失败』");
                                            emitter.onError(new Exception(
                                                    appContext.getString(
                                                            R.string.bluetooth_conn_fail)));
                                        }
                                    }
                                });
                    }
                });
            }
        });
    }

    /**
     * Checks run in a fixed order, each returning an error Observable: first Bluetooth must be on,
     * then location services. Only after both does it connect or scan. A missing LocationManager
     * counts as location being off.
     */
    private static Observable<Boolean> prepareConnection(String macAddress) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (!adapter.isEnabled()) {
            return Observable.error(new BluetoothDisabledException(
                    appContext.getString(R.string.please_open_blue)));
        }
        LocationManager locationManager = (LocationManager) appContext
                .getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null || !LocationManagerCompat.isLocationEnabled(locationManager)) {
            log("定位服务未开启");
            return Observable.error(new LocationDisabledException());
        }
        // After this disconnect, a device still reported as connected makes the method skip
        // scanning and emit true at once.
        BleConnector.getInstance().disconnect(macAddress);
        if (BleConnector.getInstance().isConnected(macAddress)) {
            log("mac 【" + macAddress + "】蓝牙设备已连接");
            return Observable.just(true);
        }
        // Scans for the target. The first result whose address matches emits true; if the scan
        // ends with no match, it emits cant_scan_dev.
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) {
                log("开始扫描附近蓝牙设备...【" + macAddress + "】");
                BleConnector.getClient().search(scanRequest,
                        new BluetoothSearchListener() {
                            @Override
                            public void onSearchStarted() {
                            }

                            @Override
                            public void onDeviceFound(SearchResult device) {
                                // The comparison is exact and case-sensitive, so macAddress must
                                // use the same letter case the scanner reports.
                                if (macAddress.equals(device.getAddress())) {
                                    log("找到目标mac地址的蓝牙设备");
                                    // Stopping the search can trigger onSearchStopped. The emitter
                                    // is already completed by then, so isDisposed() is true there
                                    // and no error follows the success.
                                    BleConnector.getClient().stopSearch();
                                    if (!emitter.isDisposed()) {
                                        emitter.onNext(true);
                                        emitter.onComplete();
                                    }
                                }
                            }

                            @Override
                            public void onSearchStopped() {
                                // Reached only when the scan stops before a match, because a
                                // completed emitter reports itself as disposed.
                                if (!emitter.isDisposed()) {
                                    log("扫描不到目标 mac 的蓝牙设备，请确保设备已开机");
                                    emitter.onError(new Exception(
                                            appContext.getString(R.string.cant_scan_dev)));
                                }
                            }

                            @Override
                            public void onSearchCanceled() {
                            }
                        });
            }
        });
    }

    /**
     * Connects (or reuses the connection) and then sends data in 20-byte chunks. Emits true once
     * every chunk is acknowledged.
     */
    public static Observable<Boolean> writeData(String macAddress, byte[] data) {
        return connect(macAddress).flatMap(
                new WriteDataFunction(data, macAddress));
    }

    /**
     * Carries the payload and address from writeData into the write step.
     */
    static class WriteDataFunction implements Function<Boolean, ObservableSource<Boolean>> {

        final byte[] data;
        final String macAddress;

        WriteDataFunction(byte[] data, String macAddress) {
            this.data = data;
            this.macAddress = macAddress;
        }

        @Override
        public ObservableSource<Boolean> apply(Boolean aBoolean) {
            // A new ChunkWriter is made for each emission, so every write starts its chunk counter
            // at zero.
            return Observable.create(new ChunkWriter(this));
        }

        /**
         * Issues every chunk write back to back without waiting for acknowledgements, then counts
         * the acknowledgements in onChunkWritten.
         */
        static class ChunkWriter implements ObservableOnSubscribe<Boolean> {

            final WriteDataFunction writeDataFunction;

            /**
             * Count of chunks acknowledged with code 0. It is shared by all write callbacks of
             * this one subscription.
             */
            int writtenChunks;

            ChunkWriter(WriteDataFunction function) {
                this.writeDataFunction = function;
                this.writtenChunks = 0;
            }

            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) {
                final int chunk = 20;
                // Rounds up. A 45-byte payload gives ceil(45 / 20.0) = 3 chunks. An empty payload
                // gives 0 chunks, so no write is issued and nothing is emitted.
                int chunks = (int) (Math.ceil(writeDataFunction.data.length / (chunk * 1.0)));
                log("开始给设备写数据，数据大小: " +
                        writeDataFunction.data.length + "，分包数: " + chunks + ", content = " +
                        ByteUtils.byteToString(writeDataFunction.data));
                // Data is written in packets of at most 20 bytes; the last one holds the remainder.
                for (int i = 0; i < chunks; i++) {
                    // For 45 bytes: chunk 0 has 20 < 45, so it takes 20 bytes; chunk 1 has 40 <
                    // 45, so 20 bytes; chunk 2 has 60 >= 45, so 45 - 40 = 5 bytes.
                    int lenOfSlice = ((i + 1) * chunk < writeDataFunction.data.length) ?
                            chunk : writeDataFunction.data.length - i * chunk;
                    byte[] slice = new byte[lenOfSlice];
                    System.arraycopy(writeDataFunction.data, i * chunk,
                            slice, 0, lenOfSlice);
                    // Writes go to the service UUID and write-characteristic UUID from BleUuids.
                    // Each write's callback reports that chunk's result code.
                    BleConnector.getClient().write(writeDataFunction.macAddress,
                            BleUuids.SERVICE_UUID, BleUuids.WRITE_CHARACTERISTIC_UUID,
                            slice,
                            code ->
                                    onChunkWritten(chunks, emitter, writeDataFunction.macAddress,
                                            code)
                    );
                }
            }

            /**
             * Completes with true only when the success count equals the number of chunks. Any
             * nonzero code errors the stream once, and later callbacks see a disposed emitter and
             * emit nothing.
             */
            private void onChunkWritten(int chunks, ObservableEmitter<Boolean> emitter, String macAddress,
                                        int code) {
                if (code == 0) {
                    log("第『" + (writtenChunks + 1) + "』个数据包写成功");
                    writtenChunks++;
                    // Acknowledgements are counted rather than matched to chunk indices, so
                    // success means the right number of code-0 results arrived.
                    if (writtenChunks == chunks) {
                        if (!emitter.isDisposed()) {
                            log("【" + macAddress + "】数据写成功");
                            emitter.onNext(true);
                            emitter.onComplete();
                        }
                    }
                } else {
                    log("数据写入失败(" + code + ")");
                    if (!emitter.isDisposed()) {
                        emitter.onError(new Exception(
                                appContext.getString(R.string.device_write_data_fail)));
                    }
                }
            }
        }
    }

    /**
     * Must be called before connect or writeData, since both read error strings and the location
     * service from this context.
     */
    public static void setContext(Context context) {
        appContext = context;
    }

    /**
     * Passing null turns file logging off again. The writer is used but never closed here.
     */
    public static void setLogWriter(FileWriter logWriter) {
        BleDeviceConnector.logWriter = logWriter;
    }
}
