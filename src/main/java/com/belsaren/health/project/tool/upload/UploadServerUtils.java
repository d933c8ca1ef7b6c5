/*
 * Uploads a file to a server in fixed-size chunks on a background thread and reports the result
 * through the RequestUpload given to the constructor. uploadSplitFile works out the chunk count,
 * reads each byte range with getWrite, and posts it with uploadFile. uploadFile sends each chunk
 * as a multipart form whose headers carry the 1-based chunk index, the total and a timestamp
 * parsed from the file name. A failed chunk is retried after a growing pause, up to a retry limit
 * shared by all chunks of the file. The private onNext/onError helpers keep per-file
 * SubmitParameters in a map only when orderToUpload is false, and that flag starts as true.
 */
package com.belsaren.health.project.tool.upload;

import android.os.Environment;
import android.util.Log;

import com.belsaren.health.tool.date.DateUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Description: 分包上传
 */
public class UploadServerUtils {
    /**
     * Receives the final onNext or onError for each file, called from the upload thread rather
     * than the caller's thread.
     */
    private RequestUpload requestUpload;
    /**
     * While true, the private onNext/onError helpers return without doing anything.
     */
    private boolean orderToUpload=true;//是否按顺序上传
    /**
     * Keyed by file.toString(); read and written only by the helpers below when orderToUpload is
     * false.
     */
    private Map<String,SubmitParameters> map= new HashMap<>();
    public UploadServerUtils(RequestUpload requestUpload){
        this.requestUpload=requestUpload;
    }
    /**
     * 文件 SD卡路径
     */
    public static String getSDPath() {
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
        // Any storage state other than MEDIA_MOUNTED, read-only media included, makes this return
        // null, so callers must check before building paths.
        if (sdCardExist) {
            return Environment.getExternalStorageDirectory().toString();// 获取跟目录
        } else {
            return null;
        }
    }

    /**
     * Returns at once; the work runs on a new thread. chunkSize must be positive, or the
     * chunk-count arithmetic throws ArithmeticException on that thread.
     */
    public void uploadSplitFile(File file,int chunkSize, String url, String phoneNumber, String token) {
        Runnable networkTask = new Runnable() {
            @Override
            public void run() {
                // Ceiling division gives the number of chunks. For example, a 10,000-byte file
                // with chunkSize 4096 gives 3 parts. A zero-length file gives 0 parts, so nothing
                // is sent.
                int partCount = (int) (file.length() % chunkSize == 0 ? (file.length() / chunkSize) : (file.length() / chunkSize + 1));

                RandomAccessFile in = null;
                try {
                    in = new RandomAccessFile(file, "r");

                    // 以只读的方式申明一个随机访问文件流
                    long length = in.length();

                    // Start offset of the next chunk; it moves forward only after a chunk is
                    // accepted.
                    long last = 0;

                    // retryCount is shared by all chunks of this file rather than counted per
                    // chunk.
                    int maxRetryCount = 5;//最大失败重试次数
                    int retryCount = 0;

                    // Pause before a retry, in milliseconds; it grows by 1.5 after each failure:
                    // 5000, 7500, 11250, 16875, 25312.
                    int sleep_time = 5000;//5000毫秒
                    for (int i = 0; i < partCount; i++) {
                        // Exclusive end offset of chunk i. For example, chunkSize 4096 and i = 1
                        // cover bytes 4096 to 8191.
                        long end = (i + 1) * chunkSize;

                        byte[] data=null;
                        // The last chunk reads to the real length instead of end. A 10,000-byte
                        // file with chunkSize 4096 ends with bytes 8192 to 9999, which is 1808
                        // bytes.
                        if (i == partCount - 1) {
                            data = getWrite(file.getAbsolutePath(), last, length);
                        } else {
                            // 文件分割的核心 读出每一块，进行上传
                            data = getWrite(file.getAbsolutePath(), last, end);
                        }
                        // getWrite returns null on any read exception; the upload stops here and
                        // onNext is not called.
                        if (data == null) {
                            requestUpload.onError(file.toString(), "读取失败");
                            return;
                        }
                        String err=uploadFile(data,file,url,String.valueOf(i+1),String.valueOf(partCount),phoneNumber,token);

                       // An empty string means the server answered with status 0; any other text
                       // is the error description.
                       if(err.equals("")) {
                           // Because last moves only on success, a retried chunk rereads the same
                           // range after i is stepped back.
                           last = end;
                       }else   {
                            // This is checked before sleeping, so five failures are retried and
                            // the sixth reports the error at once without waiting.
                            if(retryCount==maxRetryCount)
                            {
                                requestUpload.onError(file.toString(),"超时"+err);//请求超时直接返回，否则有可能是由于网络不稳定造成的，可以继续上传
                                return;//直接跳出循环
                            }
                            try {
                                Thread.sleep(sleep_time);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            // The compound assignment truncates the result back to int.
                            sleep_time*=1.5;
                           // 重试当前块
                           i--;
                           retryCount++;

                       }

                    }

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    // Open or read failures end the upload with onError and skip the final onNext.
                    requestUpload.onError(file.toString(), e.toString());
                    return;
                } catch (IOException e) {
                    e.printStackTrace();
                    requestUpload.onError(file.toString(), e.toString());
                    return;
                } finally {
                    try {
                        in.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Only the retry-limit and I/O error paths return early. Every other path ends here,
                // including a zero-length file.
                requestUpload.onNext(file.toString(),"请求成功");
            }
        };
        // Each call starts a separate thread.
        new Thread(networkTask).start();
    }

    /**
     * @param filePath 文件路径
     * @param from     开始位置
     * @param to       结束位置
     */
    public static byte[] getWrite(String filePath, long from, long to) {
        // to is exclusive. For example, from 8192 and to 10000 give a 1808-byte buffer.
        int size = (int) (to - from);
        byte[] buffer = new byte[size];
        try (RandomAccessFile accessFile = new RandomAccessFile(new File(filePath), "r")) {
            accessFile.seek(from);
            // Right after seek the pointer equals from, so this holds whenever from is not past
            // to.
            if (accessFile.getFilePointer() <= to)
                accessFile.read(buffer);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Log.d("UsbUncompressUtils", "Exception: "+e.toString());
            return null;
        } catch (IOException e) {
            Log.d("UsbUncompressUtils", "Exception: "+e.toString());
            e.printStackTrace();
            return null;
        }
        return buffer;
    }

    public static boolean isFileExist(File file) {
        return file.exists();
    }

    /**
     * Records a sent chunk index for the file and creates the file's entry on first use.
     */
    private void onNext (byte[] data,File file,String url,String jsonString,String chunkIndex,String chunkCount){

            if(!orderToUpload){
            SubmitParameters submitParameters = map.get(file.toString());
            if(submitParameters==null){
                submitParameters = new SubmitParameters();//新增一条数据
                map.put(file.toString(),submitParameters);
            }
                List<String> list=submitParameters.getList();
            if(list ==null){
                list= new ArrayList<>();
            }
            list.add(chunkIndex);
            }
    }
    /**
     * Waits the file's current pause, then counts the attempt and grows the pause by 1.5, for
     * example from 5000 to 7500 ms; because it runs inside uploadFile, it delays that method's
     * return.
     */
    private void onError(byte[] data,File file,String url,String jsonString,String chunkIndex,String chunkCount){
        if(!orderToUpload) {

            SubmitParameters submitParameters = map.get(file.toString());
            if (submitParameters == null) {
                submitParameters = new SubmitParameters();//新增一条数据
                map.put(file.toString(), submitParameters);
            }

            try {
                Thread.sleep(submitParameters.getTime());
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            submitParameters.setSum(submitParameters.getSum()+1);
            submitParameters.setTime((int) (submitParameters.getTime() * 1.5));
        }
    }
    /**
     * Per-file state: submissions made before the current one, the next pause in milliseconds, and
     * the chunk indexes recorded as sent.
     */
    private class SubmitParameters{
        int sum=0;//不包含当前，已经提交的次数。
        int time=5000;//提交时间
        List<String> list=new ArrayList<>();

        public SubmitParameters() {
             sum=0;
             time=5000;
        }

        public List<String> getList() {
            return list;
        }

        public void setList(List<String> list) {
            this.list = list;
        }

        public int getSum() {
            return sum;
        }

        public void setSum(int sum) {
            this.sum = sum;
        }

        public int getTime() {
            return time;
        }

        public void setTime(int time) {
            this.time = time;
        }
    }

    /**
     * Builds a new client for each call and blocks on execute, so it must run off the main thread.
     * Returns "" when the JSON status is 0, response.toString() for any other status, or the
     * exception text for network, body or JSON failures.
     */
    public String uploadFile(byte[] data,File file,String url,String chunkIndex,String chunkCount,String phoneNumber,String token) {
        OkHttpClient client = new OkHttpClient();
        RequestBody requestBody = RequestBody.create(data, MediaType.parse("multipart/form-data"));
        MultipartBody multipartBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)//表单类型
                .addFormDataPart("multipartFile", file.getName(), requestBody)
                .build();
        // The same formatted time fills the timestamp, day and minute headers.
        String dateTime =  getDate(file.getPath());

        Request request = new Request.Builder()
                .url(url)
                .addHeader("timestamp", dateTime)
                .addHeader("comprestype", "")
                .addHeader("encryptype", "")
                .addHeader("day", dateTime)
                .addHeader("filecrc", "")
                .addHeader("filesize", file.length() + "")
                .addHeader("phoneNumber", phoneNumber)
                .addHeader("token", token)
                .addHeader("minute", dateTime)
                .addHeader("age", "24")
                .addHeader("sex", "1")
                .addHeader("fileindex", chunkIndex)
                .addHeader("packtotal", chunkCount)
                .post(multipartBody)
                .build();

        try {
            Response response = client.newCall(request).execute();
            String jsonString = response.body().string();

            Log.d("TAG", " upload jsonString =" + jsonString);
            JSONObject jsonRet = new JSONObject(jsonString);
            // getInt throws when "status" is missing or not a number; the catch below then returns
            // the exception text.
            int status = jsonRet.getInt("status");
            if (status != 0) {
                onError(data,file,url,response.toString(),chunkIndex,chunkCount);
                return response.toString();
            }
            onNext(data,file,url,jsonString,chunkIndex,chunkCount);

        } catch (Exception e) {
            Log.d("TAG", "upload IOException ", e);
            return e.toString();
        }
        return "";
    }
    private String getDate(String filePath){
        // Takes the text between the last "_" and the last "." of the path, for example twelve
        // digits before ".zip", parses it as yyyyMMddHHmm and reformats it as yyyy-MM-dd HH:mm.
        // With no "_", the text starts at the beginning of the path.
        filePath = filePath.substring(filePath.lastIndexOf("_")+1, filePath.lastIndexOf("."));
        return DateUtil.dateFormat(DateUtil.getDateByFormat(filePath, "yyyyMMddHHmm"), "yyyy-MM-dd HH:mm");
    }
}
