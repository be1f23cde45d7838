/*
 * An SSLSocketFactory that delegates to the socket factory of a TLS SSLContext and restricts every
 * socket it creates to TLSv1, TLSv1.1 and TLSv1.2. The constructors build and initialise the
 * context, and each createSocket overload forwards to the delegate and then passes the result
 * through enableTlsProtocols.
 */
package o;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

public class MediaSessionCompat$QueueItem extends SSLSocketFactory {
    /**
     * Assigned once in a constructor; all cipher-suite queries and socket creation go through it.
     */
    private SSLSocketFactory delegate;

    /**
     * The given key managers, trust managers and random source feed SSLContext.init, so
     * certificate checks follow the supplied trust managers.
     */
    public MediaSessionCompat$QueueItem(KeyManager[] keyManagers, TrustManager[] trustManagers, SecureRandom secureRandom) throws KeyManagementException, NoSuchAlgorithmException {
        SSLContext sslContext = SSLContext.getInstance("TLS");
        sslContext.init(keyManagers, trustManagers, secureRandom);
        this.delegate = sslContext.getSocketFactory();
    }

    /**
     * Passing nulls to SSLContext.init selects the platform's default key managers, trust managers
     * and random source.
     */
    public MediaSessionCompat$QueueItem() throws KeyManagementException, NoSuchAlgorithmException {
        SSLContext sslContext = SSLContext.getInstance("TLS");
        sslContext.init(null, null, null);
        this.delegate = sslContext.getSocketFactory();
    }

    @Override // javax.net.ssl.SSLSocketFactory
    public String[] getDefaultCipherSuites() {
        return this.delegate.getDefaultCipherSuites();
    }

    @Override // javax.net.ssl.SSLSocketFactory
    public String[] getSupportedCipherSuites() {
        return this.delegate.getSupportedCipherSuites();
    }

    @Override // javax.net.SocketFactory
    public Socket createSocket() throws IOException {
        // Even an unconnected socket gets the protocol restriction, so it also applies to sockets
        // that are connected later.
        return enableTlsProtocols(this.delegate.createSocket());
    }

    @Override // javax.net.ssl.SSLSocketFactory
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        return enableTlsProtocols(this.delegate.createSocket(socket, host, port, autoClose));
    }

    @Override // javax.net.SocketFactory
    public Socket createSocket(String host, int port) throws IOException {
        return enableTlsProtocols(this.delegate.createSocket(host, port));
    }

    @Override // javax.net.SocketFactory
    public Socket createSocket(String host, int port, InetAddress localAddress, int localPort) throws IOException {
        return enableTlsProtocols(this.delegate.createSocket(host, port, localAddress, localPort));
    }

    @Override // javax.net.SocketFactory
    public Socket createSocket(InetAddress address, int port) throws IOException {
        return enableTlsProtocols(this.delegate.createSocket(address, port));
    }

    @Override // javax.net.SocketFactory
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return enableTlsProtocols(this.delegate.createSocket(address, port, localAddress, localPort));
    }

    /**
     * Sockets that are not SSLSockets are returned unchanged; the protocol list replaces whatever
     * the delegate enabled.
     */
    private Socket enableTlsProtocols(Socket socket) {
        if (socket != null && (socket instanceof SSLSocket)) {
            ((SSLSocket) socket).setEnabledProtocols(new String[]{"TLSv1", "TLSv1.1", "TLSv1.2"});
        }
        return socket;
    }
}
