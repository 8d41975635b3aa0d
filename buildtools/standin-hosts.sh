#!/bin/sh
# Setting for the stand-in servers (stubs/standin/server): writes into <target>/standin/
#   hosts        every host name the app calls, and this machine's own hostname, mapped to 127.0.0.1
#                (for -Djdk.net.hosts.file=...)
#   standin.p12  PKCS12 key and trust store (password "standin"): the stand-ins' key pair and its
#                self-signed certificate, whose SAN lists every host name (for the server, and for
#                -Djavax.net.ssl.trustStore=... -Djavax.net.ssl.trustStorePassword=standin)
#   standin.pem  the certificate alone (e.g. for curl --cacert)
# Usage: buildtools/standin-hosts.sh [target dir, default: target]
set -eu

target=${1:-target}/standin
mkdir -p "$target"

# Keep in step with StandinServer.HOSTS.
hosts="patron.publisher.example patron.example digital.publisher.example epaper.example
assets.publisher.example www.publisher.example abohub.publisher.example abohub.example api.piano.io
buy.tinypass.com vendors.privacymanager.io geo.privacymanager.io gdpr-wrapper.privacymanager.io
gdpr-mobile-dau-prod.privacymanager.io events.example collector.example subject-data.privacymanager.io
asset-prod.launch.selmemex.com"

own=$(hostname)
{
    echo "127.0.0.1 localhost $own"
    for h in $hosts; do echo "127.0.0.1 $h"; done
} > "$target/hosts"

# The key store is made once; a new host list makes a new one.
stamp=$(echo $hosts | cksum | cut -d' ' -f1)
if [ ! -f "$target/standin.p12" ] || [ "$(cat "$target/standin.stamp" 2>/dev/null)" != "$stamp" ]; then
    rm -f "$target/standin.p12" "$target/standin.pem"
    san="dns:localhost"
    for h in $hosts; do san="$san,dns:$h"; done
    keytool -genkeypair -alias standin -keyalg RSA -keysize 2048 -validity 3650 \
        -dname "CN=stand-in servers" -ext "SAN=$san" -ext "BC=ca:true" \
        -storetype PKCS12 -keystore "$target/standin.p12" -storepass standin -keypass standin >/dev/null 2>&1
    keytool -exportcert -rfc -alias standin -keystore "$target/standin.p12" -storepass standin \
        -file "$target/standin.pem" >/dev/null 2>&1
    # The same certificate once more as a trusted entry, for trust managers that read only those.
    keytool -importcert -noprompt -alias standin-trust -file "$target/standin.pem" \
        -storetype PKCS12 -keystore "$target/standin.p12" -storepass standin >/dev/null 2>&1
    echo "$stamp" > "$target/standin.stamp"
fi
