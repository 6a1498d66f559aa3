package com.ixdarix.knowchat;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import knowchat.server.Member;
import knowchat.server.ServerStandIn;

/**
 * The host's part for a second member: one JVM holds one Robolectric app and its statics, so that member's app runs
 * in a JVM of its own, under a side class (a Robolectric test run by JUnit) that logs the member in and acts as the
 * user, against this JVM's server stand-in. The two apps meet only through the server; what the side prints comes
 * back here.
 */
public final class SecondApp {

    private final Process process;
    private final List<String> lines = new CopyOnWriteArrayList<>();

    public SecondApp(Class<?> side, Member member) throws IOException {
        process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Drobolectric.usePreinstrumentedJars=false",
                "-D" + ServerStandIn.URL_PROPERTY + "=" + System.getProperty(ServerStandIn.URL_PROPERTY),
                "-Dknowchat.member=" + member.phone + " " + member.password,
                "-cp", System.getProperty("java.class.path"), "org.junit.runner.JUnitCore", side.getName())
                .redirectErrorStream(true).start();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) {
                    lines.add(line);
                    System.out.println("[second app] " + line);
                }
            } catch (IOException ended) {
                // the second app is gone
            }
        });
        reader.setDaemon(true);
        reader.start();
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroyForcibly));
    }

    /** In the second app's JVM: the member's phone and password. */
    public static String[] member() {
        return System.getProperty("knowchat.member").split(" ");
    }

    /** Runs this app (so that it answers the other) until the second app prints the line. */
    public void await(AppHost host, String line, int seconds) {
        host.await(screen -> lines.contains(line) || !process.isAlive(), seconds);
        if (!lines.contains(line)) {
            throw new AssertionError("the second app ended:\n" + String.join("\n", lines));
        }
    }

    /** Runs this app until the second one ends; its failures fail the test. */
    public void finish(AppHost host, int seconds) {
        try {
            host.await(screen -> !process.isAlive(), seconds);
        } finally {
            process.destroyForcibly();
        }
        if (process.exitValue() != 0) {
            throw new AssertionError("the second app failed:\n" + String.join("\n", lines));
        }
    }
}
