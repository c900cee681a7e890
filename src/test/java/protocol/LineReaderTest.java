package protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.nio.charset.StandardCharsets;

/** Regras de linha e de comando do leitor HQ UHF. */
public class LineReaderTest {

    private static void append(LineReader reader, String text) {
        byte[] bytes = text.getBytes(StandardCharsets.US_ASCII);
        reader.append(bytes, bytes.length);
    }

    @Test
    public void linhasSoSaemCompletasEFramesSaoAscii() {
        LineReader reader = new LineReader();
        append(reader, "$trig");
        assertNull(reader.readLine());
        append(reader, "ger=1\r\n3000AB");
        assertEquals("$trigger=1", reader.readLine());
        assertNull(reader.readLine());
        append(reader, "CD\nok\r\n");
        assertEquals("3000ABCD", reader.readLine());
        assertEquals("ok", reader.readLine());

        assertEquals("Iparam 01 05 FF\r\n", new String(CommandFrame.create("Iparam", new int[] {1, 5, 255}),
                StandardCharsets.US_ASCII));
        assertEquals("s\r\n", new String(CommandFrame.create("s", null), StandardCharsets.US_ASCII));
    }
}
