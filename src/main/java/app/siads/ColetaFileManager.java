package app.siads;

import br.gov.tordetra.coletorsiads.Globals;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Arquivos do coletor: um zip cifrado com senha, gravado com a extensão .siads.
 * A cifra é a de "openssl enc -aes-128-cbc -pbkdf2 -iter 10000 -salt": o arquivo começa por
 * "Salted__" e 8 bytes de sal; chave e IV (16 + 16 bytes) vêm de PBKDF2-HMAC-SHA256(senha, sal, 10000).
 */
public class ColetaFileManager {

    public static final String EXTENSION = SiadsFileFilter.EXTENSION;
    private static final byte[] MAGIC = "Salted__".getBytes(StandardCharsets.US_ASCII);
    private static final int ITERATIONS = 10000;

    /**
     * Decifra com a senha decryptPass o arquivo do inventário (zipName com a extensão .siads)
     * e grava o zip zipName na mesma pasta. key (unidade + CPF) é quem pede o inventário;
     * a unidade do conteúdo é conferida por quem lê o JSON.
     */
    public void decryptFile(String key, String folderPath, String decryptPass, String zipFileName)
            throws IOException, CipherException {
        byte[] data = readAll(new File(folderPath + siadsName(zipFileName)));
        if (data.length < 16 || !Arrays.equals(MAGIC, Arrays.copyOf(data, 8))) {
            throw new CipherException("Arquivo não cifrado pelo coletor: " + siadsName(zipFileName), null);
        }
        byte[] plain = crypt(Cipher.DECRYPT_MODE, decryptPass, Arrays.copyOfRange(data, 8, 16),
                Arrays.copyOfRange(data, 16, data.length));
        try (OutputStream out = new FileOutputStream(folderPath + zipFileName)) {
            out.write(plain);
        }
    }

    /**
     * Extrai na pasta os arquivos do zip
     */
    public void unzipFile(String folderPath, String zipFileName) throws IOException {
        try (ZipInputStream zin = new ZipInputStream(new FileInputStream(folderPath + zipFileName))) {
            for (ZipEntry entry; (entry = zin.getNextEntry()) != null; ) {
                if (entry.isDirectory()) continue;
                try (OutputStream out = new FileOutputStream(new File(folderPath, new File(entry.getName()).getName()))) {
                    copy(zin, out);
                }
            }
        }
    }

    /**
     * Compacta o arquivo fileName da pasta no zip de mesmo nome (extensão .zip)
     */
    public void zipFile(String folderPath, String fileName) throws IOException {
        try (ZipOutputStream zout = new ZipOutputStream(new FileOutputStream(folderPath + zipName(fileName)));
             InputStream in = new FileInputStream(folderPath + fileName)) {
            zout.putNextEntry(new ZipEntry(fileName));
            copy(in, zout);
            zout.closeEntry();
        }
    }

    /**
     * Cifra o zip da coleta com a chave do inventário carregado (código da unidade + CPF)
     * e o grava com a extensão .siads
     */
    public void encryptColeta(Globals globals, String folderPath, String zipFileName) throws IOException, CipherException {
        byte[] salt = new byte[8];
        new SecureRandom().nextBytes(salt);
        byte[] cipherText = crypt(Cipher.ENCRYPT_MODE, globals.getCodUorg() + globals.getCpf(), salt,
                readAll(new File(folderPath + zipFileName)));
        try (OutputStream out = new FileOutputStream(folderPath + siadsName(zipFileName))) {
            out.write(MAGIC);
            out.write(salt);
            out.write(cipherText);
        }
    }

    private static byte[] crypt(int mode, String password, byte[] salt, byte[] input) throws CipherException {
        try {
            PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt, ITERATIONS, 256);
            byte[] keyIv = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded();
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(keyIv, 0, 16, "AES"), new IvParameterSpec(keyIv, 16, 16));
            return cipher.doFinal(input);
        } catch (GeneralSecurityException e) {
            throw new CipherException(mode == Cipher.DECRYPT_MODE
                    ? "Senha incorreta ou arquivo corrompido" : "Falha ao cifrar o arquivo", e);
        }
    }

    private static String zipName(String fileName) {
        return fileName.replaceAll("\\.[^.]*$", "") + ".zip";
    }

    private static String siadsName(String fileName) {
        return fileName.replaceAll("\\.[^.]*$", "") + EXTENSION;
    }

    private static byte[] readAll(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            copy(in, out);
            return out.toByteArray();
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
    }
}
