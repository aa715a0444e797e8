package com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro.ProcessManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists running app processes from /proc, which needs no permission and no Context.
 */
public class ProcessManager {

    /**
     * Every process whose uid is an app's (android.os.Process.FIRST_APPLICATION_UID and up), other
     * than this one. A process that ends while it is read is left out.
     */
    public static List<Process> getRunningApps() {
        List<Process> processes = new ArrayList<>();
        File[] entries = new File("/proc").listFiles();
        if (entries == null) {
            return processes;
        }
        int myPid = android.os.Process.myPid();
        for (File entry : entries) {
            if (!entry.getName().matches("\\d+") || Integer.parseInt(entry.getName()) == myPid) {
                continue;
            }
            try {
                String name = readFirstLine(new File(entry, "cmdline")).split("\u0000")[0].trim();
                int uid = readUid(new File(entry, "status"));
                if (uid >= android.os.Process.FIRST_APPLICATION_UID && !name.isEmpty()) {
                    processes.add(new Process(name));
                }
            } catch (IOException | RuntimeException e) {
                // gone, or not readable
            }
        }
        return processes;
    }

    private static String readFirstLine(File file) throws IOException {
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line = reader.readLine();
            return line == null ? "" : line;
        }
    }

    /**
     * The real uid: the first number of the status file's "Uid:" line.
     */
    private static int readUid(File status) throws IOException {
        try (BufferedReader reader = new BufferedReader(new FileReader(status))) {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                if (line.startsWith("Uid:")) {
                    return Integer.parseInt(line.substring(4).trim().split("\\s+")[0]);
                }
            }
        }
        return -1;
    }

    public static class Process {
        final String name;

        Process(String name) {
            this.name = name;
        }

        /**
         * The process name: a package name, or "package:service" for a service process.
         */
        public String getPackageName() {
            return name;
        }
    }
}
