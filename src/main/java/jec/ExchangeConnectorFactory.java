/*
 * Builds ExchangeConnector instances and, just before each one, applies the optional log4j file
 * and trust key store held by the factory. The setters only store paths. configure() runs inside
 * every create call, so a setting affects only connectors created afterwards. Both effects reach
 * the whole JVM: log4j is reconfigured, and an "https" Protocol is registered in
 * commons-httpclient's static registry. The nested TrustingSocketFactory adapts the JSSE
 * SSLSocketFactory built from the key store to httpclient's SecureProtocolSocketFactory interface.
 */
package jec;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import jec.utils.AppLogger;

import org.apache.commons.httpclient.protocol.Protocol;
import org.apache.commons.httpclient.protocol.SecureProtocolSocketFactory;
import org.apache.log4j.PropertyConfigurator;

/**
 * Creates connectors. The key store and log4j settings take effect for the connectors created
 * after they are set.
 */
public class ExchangeConnectorFactory
{
    private String licenseDirectory;
    /**
     * Null until setLog4jPropFilePath is called, and then configure() leaves log4j as it already
     * is.
     */
    private String log4jPropFilePath;
    /**
     * Null until set, and then configure() leaves the https registration untouched.
     */
    private String privkeystoreFullPath;

    public ExchangeConnectorFactory()
    {
    }

    /**
     * @param licenseDirectory the directory that holds the license file, without a trailing slash
     */
    public ExchangeConnectorFactory(String licenseDirectory)
    {
        this.licenseDirectory = licenseDirectory;
    }

    public ExchangeConnector createExchangeConnector(String host, String userName, String password,
            String exchangeType, boolean useSsl, String mailboxName)
    {
        // Runs before construction so the new connector's first requests see the settings. It runs
        // on every call, so the log4j file and key store are re-read for each connector.
        configure();
        return new ExchangeConnector(host, userName, password, exchangeType, useSsl, mailboxName);
    }

    public ExchangeConnectorInterface createExchangeConnector(String host, String userName, String password,
            String exchangeType, boolean useSsl, String mailboxName, boolean forceForAll)
    {
        // Builds the connector exactly as the six-argument form does.
        return createExchangeConnector(host, userName, password, exchangeType, useSsl, mailboxName);
    }

    public void setLog4jPropFilePath(String path)
    {
        log4jPropFilePath = path;
    }

    /**
     * The key store whose certificates HTTPS connections trust. Its password is read from the
     * javax.net.ssl.trustStorePassword property, "changeit" when unset.
     */
    public void setPrivkeystoreFullPath(String path)
    {
        privkeystoreFullPath = path;
    }

    private void configure()
    {
        // PropertyConfigurator re-reads the properties file each time, so edits to it take effect
        // at the next create call.
        if (log4jPropFilePath != null)
            PropertyConfigurator.configure(log4jPropFilePath);
        if (privkeystoreFullPath != null)
        {
            try
            {
                // Uses KeyStore.getDefaultType(), so the file must be in the JVM's default key
                // store format.
                KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
                InputStream in = new FileInputStream(privkeystoreFullPath);
                // The finally block closes the file even when load fails, for example on a wrong
                // password or format.
                try {
                    ks.load(in, System.getProperty("javax.net.ssl.trustStorePassword", "changeit").toCharArray());
                } finally {
                    in.close();
                }
                TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                tmf.init(ks);
                SSLContext ctx = SSLContext.getInstance("TLS");
                // Null key managers mean no client certificate is offered. A null SecureRandom
                // lets JSSE choose its default.
                ctx.init(null, tmf.getTrustManagers(), null);
                // Replaces the process-wide https handler, with 443 as the default port, so every
                // commons-httpclient client in the JVM now trusts only this key store's
                // certificates.
                Protocol.registerProtocol("https", new Protocol("https", new TrustingSocketFactory(ctx.getSocketFactory()), 443));
            }
            catch (Exception e)
            {
                // Any failure is logged and swallowed. The connector is still created, and https
                // keeps whatever registration was in place before.
                AppLogger.getLogger().error("key store " + privkeystoreFullPath + " not loaded: " + e);
            }
        }
    }

    /**
     * Each createSocket overload passes its arguments unchanged to the wrapped JSSE factory.
     */
    private static class TrustingSocketFactory implements SecureProtocolSocketFactory
    {
        private final SSLSocketFactory factory;

        TrustingSocketFactory(SSLSocketFactory factory)
        {
            this.factory = factory;
        }

        public Socket createSocket(String host, int port, InetAddress localAddress, int localPort) throws IOException
        {
            return factory.createSocket(host, port, localAddress, localPort);
        }

        public Socket createSocket(String host, int port) throws IOException
        {
            return factory.createSocket(host, port);
        }

        /**
         * httpclient uses this overload to layer TLS over an already connected socket, as when
         * tunnelling through a proxy. autoClose decides whether closing the TLS socket also closes
         * the underlying one.
         */
        public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException
        {
            return factory.createSocket(socket, host, port, autoClose);
        }
    }
}
