#!/usr/bin/env bash
# Makes the stand-in server's TLS key and certificate (PKCS12), valid for every name of the hosts
# file; the same file is the trust store of runs and tests.
# Usage: keystore.sh <hosts file> <keystore> <password>
set -eu
hosts=$1
out=$2
pass=$3
if [ -f "$out" ] && [ "$out" -nt "$hosts" ] && [ "$out" -nt "$0" ]; then
    exit 0
fi
san=$(awk '!/^#/ && NF > 1 { for (i = 2; i <= NF; i++) printf "%sdns:%s", (n++ ? "," : ""), $i }' "$hosts")
mkdir -p "$(dirname "$out")"
rm -f "$out"
keytool -genkeypair -noprompt -alias standin -keyalg RSA -keysize 2048 -validity 3650 \
    -dname "CN=stand-in server" -ext "SAN=$san" \
    -storetype PKCS12 -keystore "$out" -storepass "$pass" -keypass "$pass" 2>/dev/null
