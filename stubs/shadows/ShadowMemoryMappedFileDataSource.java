package shadows;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric shadow standing in for the platform's memory-mapped APK reader, which does not run
 * on the JVM (it builds a DirectByteBuffer the JVM does not let it make). It reads the same bytes
 * through a FileChannel, so the platform can check APK signatures.
 */
@Implements(className = "android.util.apk.MemoryMappedFileDataSource", isInAndroidSdk = false)
public class ShadowMemoryMappedFileDataSource {
    private FileDescriptor fd;
    private long filePosition;
    private long size;

    @Implementation
    protected void __constructor__(FileDescriptor fd, long filePosition, long size) {
        this.fd = fd;
        this.filePosition = filePosition;
        this.size = size;
    }

    @Implementation
    protected long size() {
        return size;
    }

    @Implementation
    protected void feedIntoDataDigester(@ClassName("android.util.apk.DataDigester") Object digester, long offset, int count) throws Exception {
        if (offset < 0 || count < 0 || offset + count > size) {
            throw new IndexOutOfBoundsException("offset: " + offset + ", size: " + count + ", source size: " + size);
        }
        ByteBuffer buffer = ByteBuffer.allocate(count);
        FileChannel channel = new FileInputStream(fd).getChannel();
        while (buffer.hasRemaining()) {
            if (channel.read(buffer, filePosition + offset + buffer.position()) < 0) {
                throw new java.io.EOFException();
            }
        }
        buffer.flip();
        Method consume = Class.forName("android.util.apk.DataDigester", false, digester.getClass().getClassLoader())
                .getDeclaredMethod("consume", ByteBuffer.class);
        consume.setAccessible(true);
        try {
            consume.invoke(digester, buffer);
        } catch (InvocationTargetException e) {
            throw (Exception) e.getCause();
        }
    }
}
