// Stand-in for the nend ad SDK: fetches a request's URL off the main thread and reports on it.
package net.nend.android.internal.utilities;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs each request's fetch on one shared cached thread pool and posts the result, or the
 * exception, to the main looper for the listener; a status outside 200 to 299 becomes an
 * IOException, and makeResponse's object is cast to T unchecked.
 */
public class RequestExecutor {

    public interface RequestHandler {
        String getRequestUrl();

        Object makeResponse(byte[] responseData);
    }

    public interface Listener<T> {
        void onComplete(T result, Exception e);
    }

    public static class Request<T> {
        final RequestHandler handler;

        public Request(RequestHandler handler) {
            this.handler = handler;
        }
    }

    private static final RequestExecutor INSTANCE = new RequestExecutor();

    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static RequestExecutor getInstance() {
        return INSTANCE;
    }

    public <T> void execute(final Request<T> request, final Listener<T> listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                T result = null;
                Exception error = null;
                try {
                    result = fetch(request);
                } catch (Exception e) {
                    error = e;
                }
                final T finalResult = result;
                final Exception finalError = error;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onComplete(finalResult, finalError);
                    }
                });
            }
        });
    }

    @SuppressWarnings("unchecked")
    private <T> T fetch(Request<T> request) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.handler.getRequestUrl()).openConnection();
        try {
            int status = connection.getResponseCode();
            if (status < 200 || status >= 300) {
                throw new IOException("HTTP " + status);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            return (T) request.handler.makeResponse(out.toByteArray());
        } finally {
            connection.disconnect();
        }
    }
}
