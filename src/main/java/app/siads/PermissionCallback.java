package app.siads;

/**
 * Ação executada quando o acesso ao armazenamento é concedido
 */
public interface PermissionCallback {
    void onPermissionGranted();
}
