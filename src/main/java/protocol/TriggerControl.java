package protocol;

/**
 * Estado do gatilho do leitor HQ UHF (1 puxado, 0 solto), como o último "$trigger=" recebido.
 */
public class TriggerControl {

    private static int trigger = 0;

    public static void setTrigger(int state) {
        trigger = state;
    }
}
