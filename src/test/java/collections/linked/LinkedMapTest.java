package collections.linked;

import static org.junit.Assert.*;

import org.junit.Test;

import java.util.Iterator;
import java.util.Map;

public class LinkedMapTest {

    private static LinkedMap abcd(LinkedMap m) {
        m.put("a", 1);
        m.put("b", 2);
        m.put("c", 3);
        m.put("d", 4);
        return m;
    }

    private static String chaves(Iterator i) {
        StringBuilder b = new StringBuilder();
        while (i.hasNext()) {
            b.append(((Map.Entry) i.next()).getKey());
        }
        return b.toString();
    }

    @Test
    public void ordemDeInsercaoEPrimeiroValor() {
        for (LinkedMap m : new LinkedMap[] {new LinkedMap(), new HashLinkedMap()}) {
            abcd(m);
            assertEquals(1, m.put("a", 9));
            assertEquals("[a=1, b=2, c=3, d=4]", m.toString());
            assertEquals("dcba", chaves(m.descendingIterator()));
        }
    }

    @Test
    public void remocaoDuranteAIteracaoEmCadaSentido() {
        for (LinkedMap m : new LinkedMap[] {new LinkedMap(), new HashLinkedMap()}) {
            abcd(m);
            Iterator sobe = m.iterator();
            sobe.next();
            Iterator desce = m.descendingIterator();
            desce.next();
            Iterator vivo = m.removableIterator();
            vivo.next();
            vivo.next();
            assertEquals(2, m.remove("b"));
            assertEquals(4, m.remove("d"));
            assertEquals("c", chaves(sobe));
            assertEquals("ca", chaves(desce));
            assertEquals("c", chaves(vivo));
            assertEquals(2, m.size());
        }
    }

    @Test
    public void getEntryDevolveAEntradaDaChave() {
        HashLinkedMap m = (HashLinkedMap) abcd(new HashLinkedMap());
        assertEquals("c=3", m.getEntry("c").toString());
        assertNull(m.getEntry("z"));
        m.remove("c");
        assertNull(m.getEntry("c"));
        m.put("c", 5);
        assertEquals("[a=1, b=2, d=4, c=5]", m.toString());
    }
}
