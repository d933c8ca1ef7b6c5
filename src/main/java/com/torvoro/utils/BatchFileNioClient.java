/*
 * Uploads files to one server over a blocking socket connection per call and reports whether the
 * server answered with the success word. Each call connects through connectToServer, which
 * resolves and caches the server address on first use and tries the connect up to three times. It
 * then hands the channel to BatchFileNioClientHandler, which writes the framed request and reads
 * the reply until end of stream. Exceptions during send or receive are swallowed, so callers see
 * only true or false.
 */
package com.torvoro.utils;

import com.torvoro.data.BatchUploadItem;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.net.UnknownHostException;
import java.nio.channels.SocketChannel;
import java.util.List;

public class BatchFileNioClient {

	/**
	 * Holds the channel of the upload in progress for the synchronized sendBatchData and for
	 * closeChannel; the File-based overload never sets it.
	 */
	SocketChannel socketChannel = null;

	public static final String RET_SUCCESS = "SUCCESS";

	private SocketAddress serverSocketAddress;

	/**
	 * Synchronized because it keeps its channel in the shared field. It returns true only when a
	 * channel was opened and the decoded reply equals RET_SUCCESS exactly, and false on a failed
	 * connect, an unresolved address or any exception.
	 */
	public synchronized boolean sendBatchData(List<BatchUploadItem> files) throws Exception {
		boolean succeeded = false;
		BatchFileNioClientHandler handler = new BatchFileNioClientHandler();
		try {
			socketChannel = connectToServer();
			if (socketChannel != null) {
				if (serverSocketAddress != null) {
					handler.sendBatchData(socketChannel, files);
					String ret = handler.receiveData(socketChannel);
					if (ret != null && RET_SUCCESS.equals(ret)) {
						succeeded = true;
					}
				}
			}
		} catch (Exception e) {
		} finally {
			// Runs on every path; when connectToServer gave null, the null dereference here is
			// caught, so the method still returns false.
			try {
				socketChannel.socket().close();
				socketChannel.close();
				socketChannel = null;
			} catch (Exception e) {
			}
		}

		return succeeded;
	}

	public void closeChannel() {
		try {
			socketChannel.socket().shutdownInput();
			socketChannel.socket().shutdownOutput();
			socketChannel.socket().close();
			socketChannel.close();
			socketChannel = null;
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 传送数据
	 * @param files
	 * @param username
	 * @return
	 * @throws Exception
	 */
	public boolean sendBatchData(List<File> files, String username) throws Exception {
		// Same flow as the item-list overload but with a local channel, so it is not synchronized
		// and leaves the shared field alone. The handler reads every file into memory before
		// anything is written.
		boolean succeeded = false;
		BatchFileNioClientHandler handler = new BatchFileNioClientHandler();
		SocketChannel channel = null;
		try {
			channel = connectToServer();
			if (channel != null) {
				if (serverSocketAddress != null) {
					handler.sendBatchData(channel, files, username);
					String ret = handler.receiveData(channel);
					if (ret != null && RET_SUCCESS.equals(ret)) {
						succeeded = true;
					}
				}
			}
		} catch (Exception e) {
		} finally {
			try {
				channel.socket().close();
				channel.close();
			} catch (Exception e) {
			}
		}

		return succeeded;
	}

	/**
	 * Resolves the upload domain from the Constant singleton by DNS on each call and pairs it with
	 * the configured port.
	 */
	private static SocketAddress getSocketAddress() throws UnknownHostException {

		return  new InetSocketAddress(InetAddress.getByName(Constant.getInstance().getONLY_UPLOAD_FILE_SERVER_DOMAIN()),
				Constant.getInstance().getUPLOAD_FILE_SERVER_PORT());
	}

	/**
	 * Makes up to three attempts, 1.5 s apart, each on a new channel with an 8 s connect timeout. In
	 * the worst case this is about 27 s before it gives null. Reads on a connected socket time out
	 * after 12 s.
	 */
	private SocketChannel connectToServer() throws IOException, InterruptedException {
		// The address is resolved lazily and then cached; a failed lookup leaves it null, so the
		// next call tries the lookup again.
		if (serverSocketAddress == null) {
			tryToGetServerSocketAddress();
		}

		if (serverSocketAddress == null) {
			return null;
		}

		SocketChannel socketChannel = SocketChannel.open();
		boolean succeeded = false;
		try {
			socketChannel.socket().connect(serverSocketAddress, 8000);
			socketChannel.socket().setSoTimeout(12000);
			succeeded = true;
		} catch (Exception e) {
		}

		if (succeeded == false) {
			Thread.sleep(1500);
			// Closes the channel of the failed attempt before opening the next one, so at most one
			// channel is open at a time.
			socketChannel.close();
			socketChannel = SocketChannel.open();
			try {
				socketChannel.socket().connect(serverSocketAddress, 8000);
				socketChannel.socket().setSoTimeout(12000);
				succeeded = true;
			} catch (Exception e) {
			}
		}

		if (succeeded == false) {
			Thread.sleep(1500);
			socketChannel.close();
			socketChannel = SocketChannel.open();
			try {
				socketChannel.socket().connect(serverSocketAddress, 8000);
				socketChannel.socket().setSoTimeout(12000);
				succeeded = true;
			} catch (Exception e2) {
				succeeded = false;
			}
		}

		// Only the channel of a successful attempt is returned; the last failed one is closed
		// first.
		if (succeeded == false) {
			socketChannel.close();
			return null;
		}
		return socketChannel;
	}

	/**
	 * Synchronized on the client; on an unknown host it prints the error and leaves the address
	 * null instead of throwing.
	 */
	private synchronized void tryToGetServerSocketAddress() {
		try {
			serverSocketAddress = getSocketAddress();
		} catch (UnknownHostException e) {
			e.printStackTrace();
			serverSocketAddress = null;
		}
	}
}
