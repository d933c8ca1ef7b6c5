/*
 * Sends a firmware file to a Bluetooth LE device by writing it in fixed-size frames to one GATT
 * characteristic. start(...) reads the file into memory and spawns a worker thread. The worker
 * writes every frame through writeFrame, sends a final query command, then polls for up to six
 * seconds for a result set through succeed(). setBleState lets the connection callback mark a
 * disconnect, so that a failed write ends the transfer instead of being retried. The start,
 * progress and errors are reported through the Progress callbacks, all from the worker thread.
 */
package com.torvoro.service;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;
import android.os.Build;
import android.os.Environment;

import com.torvoro.data.GattServicesInfo;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 蓝牙OTA升级
 */
public class Ota30 {

	/**
	 * 进度条通知器
	 */
	public interface Progress {
		// 开始升级
		void dfuStarting();

		// 升级进度
		void dfuProgress(int current, int all);

		// 升级错误
		void dfuError(String error);
	}

	/**
	 * 升级文件内容
	 */
	private byte[] document;

	// 升级时进度条通知器
	private Progress progress;

	// 发送帧之间的延迟（毫秒），越小传输速度越快
	public static int velocity = 10;
	// 蓝牙连接状态
	private volatile int bleState = 0;
	/**
	 * 连接GATT接口通信
	 */
	private BluetoothGatt mBluetoothGatt;

	// 升级结果：0 未知，1 成功，2 失败
	volatile int isSucceed = 0;
	/**
	 * Non-null while a worker is running and cleared by the worker as its last step; start() only
	 * launches a new worker while this is null.
	 */
	volatile Thread thread;

	/**
	 * Fields are overwritten on every call, even while a worker runs. A null GATT returns before
	 * any worker starts and gives no callback.
	 */
	public void start(
			BluetoothGatt mBluetoothGatt,
			final ArrayList<ArrayList<BluetoothGattCharacteristic>> hierarchicalGattCharList,
			BluetoothDevice bDevice, GattServicesInfo gainfo,
			Progress progress, File file) {
		this.mBluetoothGatt = mBluetoothGatt;
		this.progress = progress;
		// 读取升级文件内容
		document = loadFileFromSDCard(file);
		if (mBluetoothGatt == null) {
			return;
		}
		// Assumes the link is up at the start; only setBleState can switch it to disconnected.
		bleState = BluetoothProfile.STATE_CONNECTED;
		// Reset so that the wait loop does not see the result of an earlier transfer.
		isSucceed = 0;
		int curVersion = Build.VERSION.SDK_INT;

		if (thread == null) {
			thread = new Thread(new Runnable() {
				@Override
				public void run() {
					// 升级开始
					if (progress != null) {
						progress.dfuStarting();
					}
					// 发送升级的文件
					start(hierarchicalGattCharList);
					// 最多等待6秒的升级结果，超时则回调错误
					for (int i = 0; i < 6; i++) {
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						if (isSucceed != 0) {
							break;
						}
						// Reached only if six one-second polls found no result, so the timeout
						// error comes about six seconds after sending ends.
						if (i == 5) {
							if (progress != null) {
								// 超时回调
								progress.dfuError("蓝牙断开");
							}
						}
					}
					thread = null;
				}
			});
			thread.start();
		}
	}

	/**
	 * @param state
	 *            外部蓝牙断开时设置
	 */
	public void setBleState(int state) {
		// Ignored unless a worker is running; the send loop reads this flag only after a failed
		// write.
		if (state == BluetoothProfile.STATE_DISCONNECTED) {
			if (thread != null) {
				bleState = BluetoothProfile.STATE_DISCONNECTED;
			}
		}
	}

	/**
	 * 升级成功或失败
	 * @param flag
	 */
	public void succeed(boolean flag) {
		// 1 means success and 2 failure; the wait loop in start stops at its next one-second poll
		// once this is non-zero.
		if (flag) {
			isSucceed = 1;
		} else {
			isSucceed = 2;
		}
	}

	/**
	 * 把升级文件转化为字节数组
	 * 
	 * @param file
	 *            升级文件
	 * @return
	 */
	private byte[] loadFileFromSDCard(File file) {
		// Returns null if no file is given. Also returns null if reading fails.
		if (file == null) {
			return null;
		}

		byte[] content = null;
		byte[] temp = new byte[1024];
		int len = 0;

		BufferedInputStream bis = null;
		try {
			bis = new BufferedInputStream(new FileInputStream(file));

			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			// read returns -1 at end of file, and each chunk holds up to 1024 bytes.
			while ((len = bis.read(temp)) >= 0) {
				bos.write(temp, 0, len);
			}
			bos.flush();

			content = bos.toByteArray();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (bis != null) {
				try {
					bis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// Still null if opening or reading failed; the send step turns that into error "0".
		return content;
	}

	/**
	 * 获取sdcard路径
	 * @return
	 */
	private static String getSDPath() {
		// Returns the external storage root only when it is mounted, otherwise null.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			// 调用Environment.getExternalStorageDirectory()方法来获得SD卡的跟目录
			File rootFile = Environment.getExternalStorageDirectory();
			return rootFile.toString();
		} else {
			return null;
		}

	}

	/**
	 * 向写特征发送20字节的0x05指令
	 * @param hierarchicalGattCharList
	 * @return
	 */
	private boolean displayGattServices(
			ArrayList<ArrayList<BluetoothGattCharacteristic>> hierarchicalGattCharList) {
		// True only when the characteristic is found and the write is started; every byte of the
		// 20-byte command is 0x05.
		if (hierarchicalGattCharList == null) {
			return false;
		}
		BluetoothGattCharacteristic gattCharForWrite = getCharacteristicByUUID(
				hierarchicalGattCharList, "00002A39-0000-1000-8000-00805f9b34fb");
		if (gattCharForWrite != null) {
			byte[] command = new byte[20];
			for (int i = 0; i < command.length; i++) {
				// 功能id;
				command[i] = 0x05;
			}
			if (writeFrame(gattCharForWrite, command)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 按UUID查找特征
	 * 
	 * @param mUUID
	 * @return
	 */
	private BluetoothGattCharacteristic getCharacteristicByUUID(
			ArrayList<ArrayList<BluetoothGattCharacteristic>> mGattCharListInGroup,
			String mUUID) {
		// Groups, then the characteristics in each group, are searched in list order, with the
		// UUID compared case-insensitively; the first match wins, and null means none matched.
		for (int i = 0; i < mGattCharListInGroup.size(); i++) {
			ArrayList<BluetoothGattCharacteristic> mGattCharList = mGattCharListInGroup
					.get(i);
			for (int j = 0; j < mGattCharList.size(); j++) {
				BluetoothGattCharacteristic gattChar = mGattCharList.get(j);
				if (gattChar.getUuid().toString().equalsIgnoreCase(mUUID)) {
					return gattChar;
				}
			}
		}
		return null;
	}

	/**
	 * 开始发送
	 * @param hierarchicalGattCharList
	 */
	private void start(
			ArrayList<ArrayList<BluetoothGattCharacteristic>> hierarchicalGattCharList) {
		if (hierarchicalGattCharList == null || document == null) {
			isSucceed = 2;
			if (progress != null) {
				progress.dfuError("0");
			}
			return;
		}
		BluetoothGattCharacteristic gattCharForWrite = getCharacteristicByUUID(
				hierarchicalGattCharList, "00002A39-0000-1000-8000-00805f9b34fb");
		if (gattCharForWrite == null) {
			isSucceed = 2;
			if (progress != null) {
				progress.dfuError("0");
			}
			return;
		}
		// j is the frame number across the whole transfer. The packet count rounds up: a 5000-byte
		// file gives 2 full 2048-byte packets plus 1 partial, so 3 packets and 27 frames.
		int j = 0;

		// 传输的包数量
		int packageNum = ((document.length % 2048) == 0 ? 0
				: 1) + document.length / 2048;
		// 全部传输所需要的帧数
		int frames = packageNum * 9;
		byte once[];

		int failedWrites = 0;
		// 2k一个包
		for (int k = 0; k < packageNum; k++) {
			// A packet is 2048 file bytes plus 4 zero bytes, and 2052 = 9 x 228, so it splits
			// evenly into 9 frame payloads. In the 5000-byte example the third packet holds bytes
			// 4096 to 4999 and its other 1144 bytes stay zero.
			once = new byte[2052];
			// 最后一包不足2048字节时余下部分补0
			for (int i = 0; i < 2048 && 2048 * k + i < document.length; i++) {
				// 拷贝一个完整的一整包，一包有2052字节
				once[i] = document[2048 * k + i];
			}
			once[2048] = 0;
			once[2049] = 0;
			once[2050] = 0;
			once[2051] = 0;

			// 一个完整的包等分为9帧发送，
			for (int t = 0; t < 9; t++) {
				// The layout is a 10-byte header followed by 228 payload bytes.
				byte oncedata[] = new byte[238];
				// 帧表示
				oncedata[0] = 0x5;
				// 当前帧序号
				oncedata[1] = (byte) ((j & 0xff00) >> 8);
				oncedata[2] = (byte) (j & 0xff);
				// 帧总数
				oncedata[3] = (byte) ((frames & 0xff00) >> 8);
				oncedata[4] = (byte) (frames & 0xff);
				// 0 0 0
				oncedata[5] = 0;
				oncedata[6] = 0;
				oncedata[7] = 0;
				oncedata[8] = 0;
				oncedata[9] = 0;

				// Frame t takes packet bytes t*228 to t*228+227, e.g. t = 8 takes 1824 to 2051,
				// the end of the packet.
				for (int temp = 0; temp < 228; temp++) {
					oncedata[temp + 10] = once[t
							* 228 + temp];
				}
				if (progress != null) {
					// Reported before the write as a 1-based number; a retried frame is reported
					// again with the same number.
					progress.dfuProgress(j + 1, frames);
				}
				System.out.println("TorvoRoSdk:发送总帧："+j);
				if (!writeFrame(gattCharForWrite, oncedata)) {
					// A failed write after a disconnect ends the transfer at once, with no retry.
					if (mBluetoothGatt == null || bleState == BluetoothProfile.STATE_DISCONNECTED) {
						System.out.println("TorvoRoSdk:蓝牙断开："+j);
						isSucceed = 2;
						if (progress != null) {
							progress.dfuError("蓝牙断开");
						}
						return;
					} else {
						// failedWrites counts consecutive failures of one frame. The 11th failure in a
						// row ends the transfer with error "0"; any success resets it.
						if (failedWrites >= 10) {
							System.out.println("TorvoRoSdk:发送帧失败次数太多："+j);
							isSucceed = 2;
							if (progress != null) {
								progress.dfuError("0");
							}
							return;
						}
						// 发送帧重发
						j--;
						// Decrementing j and t cancels the j++ below and the loop's t++, so the
						// same frame is rebuilt and written again after the delay.
						t--;
						failedWrites++;
					}
				} else {
					failedWrites = 0;
				}
				j++;

				// The delay also paces retries. velocity is static, so a change affects every
				// instance.
				try {
					// 帧间延迟
					Thread.sleep(velocity);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}

		// The query is ten 0x05 bytes followed by ten 0x06 bytes; the outcome arrives later
		// through succeed().
		byte oncedata[] = new byte[20];
		for(int i = 0 ; i < 10 ; i++){
			oncedata[i] = (byte) 0x05;
		}
		for(int i = 0 ; i < 10 ; i++){
			oncedata[i+10] = (byte) 0x06;
		}

		System.out.println("TorvoRoSdk:查询ota升级情况");
		// 发送查询升级结果指令
		if (!writeFrame(gattCharForWrite, oncedata)) {
			isSucceed = 2;
			if (progress != null) {
				progress.dfuError("蓝牙断开");
			}
			return;
		}
	}

	/**
	 * 数据写入方法
	 * @param gattChar GattCharacteristic
	 * @param command 写入内容
	 */
	public boolean writeFrame(BluetoothGattCharacteristic gattChar,
			byte[] command) {
		// Any null argument gives false. Otherwise the value is set on the characteristic object,
		// and the result is whether the GATT stack started the write, not whether the device
		// received it.
		if (mBluetoothGatt == null || gattChar == null || command == null) {
			return false;
		}
		gattChar.setValue(command);
		return mBluetoothGatt.writeCharacteristic(gattChar);
	}

}
