/*
 * Wraps a file upload body so that each chunk written to the network reports an upload percentage
 * to a listener. writeTo sends the file's bytes through a CountingSink, which keeps a running byte
 * total and divides it by the file length.
 */
package net.allavia.easyprojects.rest.request;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public class ProgressRequestBody extends RequestBody {

    private final File mFile;
    private final String mimeType;

    private final ProgressListener listener;

    public interface ProgressListener {
        void uploadProgress(int percent);
    }

    private final RequestBody delegate;

    public ProgressRequestBody(File file, String mimeType, ProgressListener listener) {
        this.mFile = file;
        this.listener = listener;
        this.mimeType = mimeType;
        delegate = RequestBody.create(MediaType.parse(mimeType), mFile);
    }

    @Override
    public long contentLength() {
        return mFile.length();
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse(mimeType);
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        BufferedSink bufferedSink = Okio.buffer(new CountingSink(sink));
        delegate.writeTo(bufferedSink);
        // flush pushes bytes still held in the Okio buffer down to CountingSink, so the last chunk
        // is also counted and reported as 100.
        bufferedSink.flush();
    }

    final class CountingSink extends ForwardingSink {
        private long bytesWritten = 0;

        CountingSink(Sink delegate) {
            super(delegate);
        }

        @Override
        public void write(Buffer source, long byteCount) throws IOException
        {
            super.write(source, byteCount);

            bytesWritten += byteCount;

            // For a 2000-byte file after 500 bytes, this gives 100*500/2000 = 25. Multiplying
            // first, in long, keeps integer division from rounding every partial upload to 0.
            listener.uploadProgress((int)((100 * bytesWritten) / contentLength()));
        }
    }

}
