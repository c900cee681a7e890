/*
 * Tests for the reader command records: how handle recognises an echoed command, how tags reach a
 * listener in order, how options are read from an echo and written into a command line, and how a
 * DelegatingResponder forwards lines. Each test builds fresh objects and feeds them response lines
 * through handle, passing true as the second argument only with "OK:" lines.
 */
package app.records;

import static org.junit.Assert.*;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import device.protocol.DelegatingResponder;
import values.OperationState;

public class ComandosTest {

    @Test
    public void ecoSemMarcaDaBibliotecaSoParaQuemAceitaEcoAlheio() {
        VrRecord v = new VrRecord();
        // A bare ".vr" echo is refused, but the same echo followed by " LCMD 000007" is accepted.
        assertFalse(v.handle("CS: .vr", false));
        assertTrue(v.handle("CS: .vr LCMD 000007", false));
        TagOperation t = new TagOperation();
        // Before setIgnoreEcho(true) the plain ".iv" echo is refused; afterwards ".ivx", an
        // unrelated line and a "BC:" line are still refused, and only ".iv" is taken.
        assertFalse(t.handle("CS: .iv", false));
        t.setIgnoreEcho(true);
        assertFalse(t.handle("CS: .ivx", false));
        assertFalse(t.handle("lixo", false));
        assertTrue(t.handle("CS: .iv", false));
        assertFalse(t.handle("BC: 12", false));
    }

    @Test
    public void etiquetasDaRespostaEmOrdemEAUltimaFinal() {
        List<String> lidas = new ArrayList<>();
        TagOperation t = new TagOperation();
        t.setIgnoreEcho(true);
        // The listener appends the tag text and its last flag, so the list records both the
        // delivery order and which tag was marked final.
        t.setListener((tag, last) -> lidas.add(tag.getText() + last));
        // A final "OK:" that arrives before any echo is not claimed.
        assertFalse(t.handle("OK:", true));
        for (String l : new String[] {"CS: .iv", "EP: AA", "EP: BB"}) {
            assertTrue(t.handle(l, false));
        }
        // "AA" has been delivered as not final, while "BB" is held back so that the closing "OK:"
        // can mark it last.
        assertEquals(List.of("AAfalse"), lidas);
        assertTrue(t.handle("OK:", true));
        assertEquals(List.of("AAfalse", "BBtrue"), lidas);
        // Once the operation has finished, a further "OK:" is refused.
        assertFalse(t.handle("OK:", true));
    }

    @Test
    public void opcoesDaLinhaDeComando() {
        StartInventoryCommand s = new StartInventoryCommand();
        s.setResetParameters(OperationState.ON);
        s.setTakeNoAction(OperationState.ON);
        s.setReadParameters(OperationState.OFF);
        // The exact match shows the order: ".fd", then LCMD with six digits, then "-xon" for
        // take-no-action ON and "-poff" for read-parameters OFF; resetParameters ON adds no token
        // to this line.
        assertTrue(s.getCommandLine(), s.getCommandLine().matches("\\.fd LCMD \\d{6} -xon -poff"));

        TagOperation t = new TagOperation();
        t.setIgnoreEcho(true);
        // "-o25" gives power 25 and the later malformed "-oxx" does not replace it; the joined
        // "-roff-ieon" still yields RSSI OFF and ie ref ON, and checksum, which the line does not
        // give, stays NOT_SPECIFIED.
        t.handle("CS: .iv LCMD 000001 -o25 -roff-ieon -oxx -non", false);
        assertEquals(25, t.getOutputPower());
        assertEquals(OperationState.OFF, t.getIncludeRssi());
        assertEquals(OperationState.ON, t.getIeRef());
        assertEquals(OperationState.ON, t.getTakeNoAction());
        assertEquals(OperationState.NOT_SPECIFIED, t.getIncludeChecksum());
    }

    @Test
    public void versaoDoLeitorPeloResponderDelegado() {
        VrRecord v = VrRecord.create();
        DelegatingResponder d = new DelegatingResponder();
        // Without a delegate the responder claims no line.
        assertFalse(d.handle("CS: .vr LCMD 000001", false));
        d.setDelegate(v.getResponder());
        for (String l : new String[] {"CS: .vr LCMD 000001", "US: 1234", "UF: 2.5.1", "MF: TSL"}) {
            assertTrue(l, d.handle(l, false));
        }
        // The responder reports ready only after the final "OK:" has been handled.
        assertFalse(d.isReady());
        assertTrue(d.handle("OK:", true));
        assertTrue(d.isReady());
        // The values from the "US:" and "UF:" lines are kept on the VrRecord whose responder was
        // delegated to.
        assertEquals("1234", v.getUsName());
        assertEquals("2.5.1", v.getUfName());
    }
}
