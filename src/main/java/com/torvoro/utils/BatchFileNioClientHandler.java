/*
 * Builds and sends one length-prefixed upload request on a blocking socket channel and reads back
 * the server's text reply. The request is assembled in a single heap buffer sized in advance from
 * the items and written in one call. The output side is then shut down so the server sees end of
 * stream. receiveData reads until the server closes its side, decodes the bytes and closes the
 * channel, so sendBatchData must come first and the channel is unusable afterwards.
 */
package com.torvoro.utils;

import com.torvoro.data.BatchUploadItem;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;
import java.util.ArrayList;
import java.util.List;

public class BatchFileNioClientHandler {

	/**
	 * 接收信息
	 */
	public String receiveData(SocketChannel socketChannel) throws IOException {
		ByteBuffer buffer = null;
		String ret = null;
		ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
		try {
			// A 7-byte buffer is reused for every read; the reply can be any length because each
			// chunk is copied out into byteOut.
			buffer = ByteBuffer.allocate(7);
			while (true) {
				int bytesRead = socketChannel.read(buffer);
				// Only a read of -1, the end of stream, ends the loop; a 0-byte read appends
				// nothing and reads again.
				if (bytesRead >= 0) {
					((Buffer) buffer).flip();
					byte[] bs = new byte[bytesRead];
					buffer.get(bs);
					byteOut.write(bs);
					((Buffer) buffer).clear();
				} else {
					break;
				}
			}

			byte[] bs = byteOut.toByteArray();
			// Decoded with the charset name from Constant; any failure, including an unknown
			// charset name, leaves ret null.
			ret = new String(bs,Constant.getInstance().getUPLOAD_FILE_SERVER_FILE_CODE());
		} catch (Exception e) {
		} finally {
			try {
				socketChannel.socket().shutdownInput();
				socketChannel.socket().close();
				socketChannel.close();
			} catch (Exception e2) {
			}
			try {
				byteOut.close();
			} catch (Exception e2) {
			}
		}
		return ret;
	}

	private byte[] makeFileToByte(File f) throws IOException {
		FileInputStream fis = new FileInputStream(f);
		BufferedInputStream bis = null;
		// The array is sized from the file length up front. The loop stops when read returns -1,
		// or 0 once the array is full and the requested length is 0, so a file that shrank
		// meanwhile leaves trailing zero bytes.
		byte[] bytearray = new byte[(int) f.length()];
		try {
		bis = new BufferedInputStream(fis);
		int bRead = 0;
		int current = 0;
		while (true) {
			bRead = bis.read(bytearray, current, bytearray.length - current);
			if (bRead <= 0) {
				break;
			}
			current = current + bRead;
		}
		} finally {
			if (bis != null) {
				bis.close();
			}
			fis.close();
		}

		return bytearray;
	}

	public void sendBatchData(SocketChannel socketChannel, List<BatchUploadItem> files) throws IOException {
		ByteBuffer buffer = null;
		// An empty list throws at get(0). This and any other failure is printed and swallowed, but
		// the finally block still shuts the output.
		try {
			int lengthPrefixSize = 4;
			String fileType = "torvoro";
			// sourceLength covers the username and its prefix, the type string and its prefix, and
			// 4 more bytes for the mode int. Example: username "ab" and one file "f.txt" with 10
			// bytes give sourceLength 4+2+4+7+4=21, items 5+4+10+4=23, and length 4+21+23+2+4=54,
			// matching the bytes put below.
			final int sourceLength = lengthPrefixSize + files.get(0).username.getBytes().length + lengthPrefixSize + (fileType.getBytes().length + lengthPrefixSize);
			int length = 4 + sourceLength + getTotalByteOfBatch(files) + 2 + 4;

			buffer = ByteBuffer.allocate(length);

			// The first int is the whole message length including itself, in the buffer's default
			// big-endian order.
			buffer.putInt(length);//指令总长度

			if (files.size() > 1) {
				buffer.putInt(2);//批量传送
			} else {
				buffer.putInt(1);//单独传送
			}

			buffer.putInt(fileType.getBytes().length);
			buffer.put(fileType.getBytes());

			// Only the first item's username goes on the wire; the usernames of later items are
			// not sent.
			int usernameLen = files.get(0).username.getBytes().length;
			buffer.putInt(usernameLen);//后面username的长度
			buffer.put(files.get(0).username.getBytes());

			for (BatchUploadItem item : files) {
				buffer.putInt(item.filename.getBytes().length);
				buffer.put(item.filename.getBytes());

				buffer.putInt(item.fileData.length);
				buffer.put(item.fileData);
			}

			//结束标记
			buffer.putInt(2);
			// The end marker is the int 2 followed by two ASCII bytes, counted by the 2 + 4 in
			// length.
			buffer.put("EN".getBytes());

			((Buffer) buffer).flip();
			socketChannel.write(buffer);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (buffer != null) {
					((Buffer) buffer).clear();
				}

				// Half-closes the connection so the server reads end of stream after the request;
				// it runs even when building or writing failed.
				socketChannel.socket().shutdownOutput();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Each item adds its filename bytes and its data bytes, plus a 4-byte prefix for each.
	 * getBytes uses the platform charset here and in the writes, so the counts match.
	 */
	private int getTotalByteOfBatch(List<BatchUploadItem> files) {
		int total = 0;
		for (int i = 0; i < files.size(); i++) {
			BatchUploadItem item = files.get(i);
			total+=item.filename.getBytes().length + 4;
			total += item.fileData.length + 4;
		}
		return total;
	}

	/**
	 * Every file is read fully into memory before anything is written; a read failure propagates
	 * as IOException and nothing is sent.
	 */
	public void sendBatchData(SocketChannel socketChannel, List<File> files, String username) throws IOException {
		List<BatchUploadItem> items = new ArrayList<>();
		for (int i = 0; i < files.size(); i++) {
			File file = files.get(i);
			items.add(new BatchUploadItem(username, file.getName(), makeFileToByte(file), file.getAbsolutePath()));
		}

		sendBatchData(socketChannel, items);
	}
}
