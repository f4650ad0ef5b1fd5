/*
 * Builds a multipart/form-data POST on a background thread that uploads a bitmap as a JPEG file
 * part, followed by optional string fields, and hands the response body to the subclass through
 * onResult. onPreExecute first schedules a delayed timeout message on the caller's handler.
 * doInBackground then fills the shared requestBody in a fixed order: file part, string parts,
 * closing boundary. One HttpClient is shared by every instance. Any failure is printed and yields
 * a null result.
 */
package cn.fenvonix.thbase.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public abstract class UploadHeadTask extends AsyncTask<String, Void, String>
{
    public static final int CODE_API_OK = 1; // 正常返回
    public static final int CODE_API_TIMEOUT = 2; // 超时
    public static final int CODE_API_ERR = 3; // 未知错误异常

    private int mStatusCode; // http响应代码
    /**
     * Static, so every task reuses one client; it is built lazily by the first doInBackground that
     * finds it null.
     */
    private static HttpClient mHttpClient;

    /**
     * The same boundary goes into every part delimiter and into the Content-Type header, so the
     * two must always match.
     */
    private String mBinary = "23482912313"; // 分割线
    private String mUrlStr;
    /**
     * Replaced on each doInBackground. The write helpers append to it and need it non-null, so it
     * must be created before they run.
     */
    private ByteArrayOutputStream requestBody = null; // 保存上传数据
    private Handler mHandler;
    private Context mContext; // 上下文
    private Bitmap mBitmap; // 头像

    private byte[] mContentBytes; // 发送数据byte[]
    /**
     * String fields sent after the file part; null means the body carries only the image.
     */
    private Map<String, String> params; // 参数

    public UploadHeadTask(Context context, Handler handler, String urlstr, Bitmap bitmap)
    {
        mContext = context;
        mHandler = handler;
        mUrlStr = urlstr;
        mBitmap = bitmap;
    }

    public UploadHeadTask(Context context, Handler handler, String urlstr, Bitmap bitmap, Map<String, String> params)
    {
        mContext = context;
        mHandler = handler;
        mUrlStr = urlstr;
        mBitmap = bitmap;
        this.params = params;
    }

    protected Handler getHandler()
    {
        return mHandler;
    }

    protected void setStatusCode(int statusCode)
    {
        mStatusCode = statusCode;
    }

    protected int getStatusCode()
    {
        return mStatusCode;
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        // Posts CODE_API_TIMEOUT to the handler after 45000 ms, matching the 45 s socket timeout;
        // this class does not remove that message itself.
        sendMessage(CODE_API_TIMEOUT, "请求出错啦！", 0, 45000);
    }

    @Override
    protected String doInBackground(String... params)
    {
        String response = null;
        ByteArrayOutputStream out = null;
        try
        {
            // Lazy creation of the static client; two tasks starting at once could both see null
            // and each build one.
            if (mHttpClient == null)
            {
                initHttpClient(mContext);
            }

            HttpPost mHttpPost = new HttpPost(mUrlStr);

            // 压缩图片
            out = new ByteArrayOutputStream();
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);

            // A fresh buffer per run, so parts from an earlier execution are not carried over.
            requestBody = new ByteArrayOutputStream();
            // Order matters: file part, then string fields, then the terminating boundary that
            // ends the multipart body.
            writeFileParams();
            writeStringParams();
            paramsEnd();

            byte[] contentBytes = requestBody.toByteArray();
            ByteArrayEntity entity = new ByteArrayEntity(contentBytes);
            mHttpPost.setEntity(entity);
            // A body written with the boundary 23482912313 is announced as "multipart/form-data;
            // boundary=23482912313".
            mHttpPost.addHeader("Content-Type", "multipart/form-data; boundary=" + mBinary);
            mHttpPost.setHeader("Accept", "application/json");

            HttpResponse mHttpResponse = mHttpClient.execute(mHttpPost);
            // Kept for getStatusCode; it stays at its previous value (0 for a new task) when the
            // request throws before a response arrives.
            mStatusCode = mHttpResponse.getStatusLine().getStatusCode();
            response = EntityUtils.toString(mHttpResponse.getEntity());
        }
        catch (Exception e)
        {
            // Every failure lands here, from a null bitmap or encoding to a connection or socket
            // timeout, so response stays null and onResult receives null.
            e.printStackTrace();
        }
        finally
        {

            if (out != null)
            {
                try
                {
                    out.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
            if (requestBody != null)
            {
                try
                {
                    requestBody.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
        return response;
    }

    private static void initHttpClient(Context context)
    {
        HttpParams param = new BasicHttpParams();
        int timeoutConnection = 5000;
        HttpConnectionParams.setConnectionTimeout(param, timeoutConnection);
        // Read timeout of 45 s; the connect timeout is 5 s.
        int timeoutSocket = 45 * 1000;
        HttpConnectionParams.setSoTimeout(param, timeoutSocket);
        mHttpClient = new DefaultHttpClient(param);
    }

    /**
     * 写入其余参数
     * 
     * @throws Exception
     */
    private void writeStringParams() throws Exception
    {
        // Reads the params field given to the constructor, not the execute() arguments, which
        // doInBackground shadows under the same name.
        if (params != null)
        {
            Set<Entry<String, String>> set = params.entrySet();
            Iterator<Entry<String, String>> it = set.iterator();
            String key;
            String value;
            while (it.hasNext())
            {
                Entry<String, String> next = it.next();
                key = next.getKey();
                value = next.getValue();
                // For the entry uid=7, this writes "--23482912313", then the Content-Disposition
                // line with name="uid", a blank line and "7", each ending in CRLF.
                requestBody.write(("--" + mBinary + "\r\n").getBytes());
                requestBody.write(("Content-Disposition: form-data; name=\"" + key + "\"\r\n").getBytes());
                requestBody.write("\r\n".getBytes());
                // Values are URL-encoded as UTF-8, so "a b" is sent as "a+b" and "张" as
                // "%E5%BC%A0"; keys are written raw.
                requestBody.write((encode(value) + "\r\n").getBytes());
            }
        }
    }

    /**
     * 写入头像byte[]
     * 
     * @throws Exception
     */
    private void writeFileParams() throws Exception
    {

        // Compresses at JPEG quality 100 into its own buffer, so the whole image is held in memory
        // before it is copied into requestBody.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] bytes = baos.toByteArray();

        requestBody.write(("--" + mBinary + "\r\n").getBytes());
        requestBody.write(("Content-Disposition: form-data; name=\"file\"; filename=\"" + "file" + ".jpg" + "\"\r\n")
                .getBytes());
        // The part declares multipart/form-data as its content type and a fixed filename of
        // file.jpg.
        requestBody.write(("Content-Type: " + "multipart/form-data" + "\r\n").getBytes());
        requestBody.write(("Content-Transfer-Encoding: binary\r\n\r\n").getBytes());
        requestBody.write(bytes);
        requestBody.write("\r\n".getBytes());
    }

    @Override
    protected void onPostExecute(String result)
    {
        // Runs on the main thread with the body string, or null when doInBackground failed.
        onResult(result);
    }

    public abstract void onResult(String result);

    public void sendMessage(int what, Object obj, int arg1, long millis)
    {
        Message msg = new Message();
        msg.what = what;
        msg.obj = obj;
        msg.arg1 = arg1;
        // Needs a non-null handler; the delay is in milliseconds from now.
        mHandler.sendMessageDelayed(msg, millis);
    }

    private String encode(String value) throws Exception
    {
        return URLEncoder.encode(value, "UTF-8");
    }

    // 写入结束符终
    private void paramsEnd() throws Exception
    {
        // The closing delimiter is the boundary with "--" on both sides; parts written after it
        // would fall outside the body.
        requestBody.write(("--" + mBinary + "--\r\n").getBytes());
        requestBody.write("\r\n".getBytes());
    }

}
