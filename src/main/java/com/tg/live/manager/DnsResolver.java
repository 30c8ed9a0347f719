package com.tg.live.manager;

import com.tg.live.util.ServerConfig;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Resolves the video hosts ahead of time: updateHost starts a lookup on a background thread and
 * getAddresses answers from what has been resolved (null while a host is not resolved yet), so
 * no lookup blocks the caller. When the server setting (live.server) is set, every host
 * resolves to the setting's host, so no name is looked up outside this machine.
 */
public final class DnsResolver {

    private static final DnsResolver INSTANCE = new DnsResolver();

    private final Map<String, List<String>> resolved = new ConcurrentHashMap<>();

    private DnsResolver() {
    }

    public static DnsResolver getInstance() {
        return INSTANCE;
    }

    /** Looks the host up in the background and keeps its addresses. */
    public void updateHost(String host) {
        if (host == null || host.trim().isEmpty()) {
            return;
        }
        final String name = host.trim();
        Thread lookup = new Thread(() -> resolve(name), "dns-resolve");
        lookup.setDaemon(true);
        lookup.start();
    }

    /** The host's resolved addresses, or null when it has not been resolved. */
    public List<String> getAddresses(String host) {
        if (host == null || host.trim().isEmpty()) {
            return null;
        }
        return resolved.get(host.trim());
    }

    private void resolve(String host) {
        String target = ServerConfig.hostName(host);
        try {
            List<String> addresses = new ArrayList<>();
            for (InetAddress address : InetAddress.getAllByName(target)) {
                addresses.add(address.getHostAddress());
            }
            resolved.put(host, Collections.unmodifiableList(addresses));
        } catch (UnknownHostException e) {
            resolved.remove(host);
        }
    }
}
