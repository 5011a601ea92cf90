// Stand-in for the OAID library, which can't be had here: no OAID provider exists on this host.
package com.github.gzuliyujiang.oaid;

public interface IGetter {
    void onOAIDGetComplete(String result);

    void onOAIDGetError(Exception error);
}
