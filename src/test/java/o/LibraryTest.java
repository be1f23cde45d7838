/*
 * Checks library behavior on the plain JVM: the protocols the TLS socket factory enables, a
 * consensus operation whose first decision sticks, a sequence that can be iterated only once, a
 * read-only array iterator, and a key that narrows context elements to dispatchers.
 */
package o;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.net.InetAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLServerSocketFactory;
import javax.net.ssl.SSLSocket;

import org.junit.Test;

public class LibraryTest {
    private static final String[] TLS = {"TLSv1", "TLSv1.1", "TLSv1.2"};

    @Test
    public void tlsFactoryEnablesTlsV1ToV12() throws Exception {
        MediaSessionCompat$QueueItem factory = new MediaSessionCompat$QueueItem();
        // The server listens on an ephemeral loopback port with a backlog of one. The client
        // connects over TCP without a TLS handshake, so no certificate is needed.
        // try-with-resources closes all three sockets.
        try (Socket unconnected = factory.createSocket();
             SSLServerSocket server = (SSLServerSocket) SSLServerSocketFactory.getDefault()
                     .createServerSocket(0, 1, InetAddress.getLoopbackAddress());
             Socket connected = factory.createSocket(InetAddress.getLoopbackAddress(), server.getLocalPort())) {
            assertTlsOnly(unconnected);
            assertTlsOnly(connected);
            assertTrue(connected.isConnected());
        }
    }

    // The JDK keeps all three; Conscrypt, which Robolectric may install first, drops TLSv1 and TLSv1.1.
    private static void assertTlsOnly(Socket socket) {
        List<String> enabled = Arrays.asList(((SSLSocket) socket).getEnabledProtocols());
        // Passing the list as the message shows the actual protocols when the check fails.
        assertTrue(enabled.toString(), enabled.contains("TLSv1.2") && Arrays.asList(TLS).containsAll(enabled));
    }

    @Test
    public void firstConsensusDecisionStands() {
        List<Object> completed = new ArrayList<>();
        // Op prepares a decision by prefixing the affected object, and it logs each completion as
        // affected:decision.
        class Op extends AppCompatSpinner$SavedState$1<String> {
            @Override
            public Object ICustomTabsCallback(String affected) {
                return "prepared " + affected;
            }

            @Override
            public void ICustomTabsCallback(String affected, Object failure) {
                completed.add(affected + ":" + failure);
            }
        }
        Op decided = new Op();
        // The first decision sticks: offering "second" still returns "first".
        assertEquals("first", decided.onNavigationEvent("first"));
        assertEquals("first", decided.onNavigationEvent("second"));
        // On a decided op, extraCallbackWithResult skips preparation, completes with x and the
        // existing decision, and returns that decision.
        assertEquals("first", decided.extraCallbackWithResult("x"));
        assertSame(decided, decided.ICustomTabsCallback());

        // An undecided op prepares "prepared y", decides on it, and completes with it.
        assertEquals("prepared y", new Op().extraCallbackWithResult("y"));
        assertEquals(Arrays.asList("x:first", "y:prepared y"), completed);
    }

    @Test
    public void onceOnlySequenceRefusesASecondIteration() {
        setSupportActionBar<Integer> sequence = new setSupportActionBar<>(() -> Arrays.asList(1, 2).iterator());
        Iterator<Integer> values = sequence.iterator();
        assertEquals(Integer.valueOf(1), values.next());
        assertEquals(Integer.valueOf(2), values.next());
        // A second iterator() call throws even though the first iterator is already used up.
        assertThrows(IllegalStateException.class, sequence::iterator);
    }

    @Test
    public void arrayIteratorIsReadOnlyAndEnds() {
        ActivityResultRegistry$1<String> values = new ActivityResultRegistry$1<>(new String[]{"a", "b"});
        assertEquals("a", values.next());
        // remove is refused and does not move the position, so b still comes next.
        assertThrows(UnsupportedOperationException.class, values::remove);
        assertEquals("b", values.next());
        assertFalse(values.hasNext());
        // Past the end, next throws and hasNext stays false; a null array fails at construction.
        assertThrows(NoSuchElementException.class, values::next);
        assertFalse(values.hasNext());
        assertThrows(NullPointerException.class, () -> new ActivityResultRegistry$1<String>(null));
    }

    @Test
    public void dispatcherKeyNarrowsOnlyDispatchers() {
        setSupportBackgroundTintList dispatcher = new setSupportBackgroundTintList() {
            @Override
            public void close() {
            }
        };
        setExpandedActionViewsExclusive other = new setExpandedActionViewsExclusive() {
        };
        // The dispatcher key returns a setSupportBackgroundTintList unchanged and returns null for
        // any other dispatcher.
        assertSame(dispatcher, setSupportBackgroundTintList.onMessageChannelReady.ICustomTabsCallback(dispatcher));
        assertNull(setSupportBackgroundTintList.onMessageChannelReady.ICustomTabsCallback(other));
    }
}
