package com.synerex.kyc;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Starts stubs/kyc-server/KycServer.java on a free port of 127.0.0.1 with key "key" and secret "secret".
 */
public class KycServerProcess {
    public final Process process;
    public final String url;

    public KycServerProcess() throws IOException {
        process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "stubs/kyc-server/KycServer.java", "0", "key", "secret").start();
        String line = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
        url = line.substring(line.indexOf("http"));
    }
}
