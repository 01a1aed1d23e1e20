#!/usr/bin/env bash
# Makes the shop server stand-in's self-signed certificate, and the keystore the test JVM trusts it from.
set -e
cd "$(dirname "$0")"
[ -f keystore.p12 ] && exit 0
names=$(cut -d' ' -f2- ../hosts | tr ' ' '\n' | sed 's/^/DNS:/' | paste -sd,)
openssl req -x509 -newkey rsa:2048 -nodes -days 3650 -subj /CN=shop.example -addext "subjectAltName=$names" \
    -keyout key.pem -out cert.pem 2>/dev/null
keytool -importcert -noprompt -alias shop -file cert.pem -keystore keystore.p12 -storetype PKCS12 -storepass changeit >/dev/null
