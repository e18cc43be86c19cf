#!/bin/bash
# Stand-in for the app's XMPP host: makes a cert, trust store, hosts file and JVM flags in RUN, then starts prosody (pid in RUN/prosody.pid).
# Also the key of the QQ and WeChat sign-in hosts' stand-in (backend/SignInHosts) in RUN/signin.p12, its certificate in the trust store.
set -e
RUN=$(mkdir -p "${1:-target/prosody}" && cd "${1:-target/prosody}" && pwd)
HERE=$(cd "$(dirname "$0")" && pwd)
rm -rf "$RUN/data"
mkdir -p "$RUN/data" "$RUN/certs"
if [ ! -f "$RUN/truststore.p12" ]; then
  openssl req -x509 -newkey rsa:2048 -nodes -days 3650 -subj "/CN=staging.example" \
    -addext "subjectAltName=DNS:staging.example,DNS:conference.staging.example" \
    -keyout "$RUN/certs/staging.example.key" -out "$RUN/certs/staging.example.crt" 2>/dev/null
  keytool -importcert -noprompt -alias staging -file "$RUN/certs/staging.example.crt" \
    -keystore "$RUN/truststore.p12" -storetype PKCS12 -storepass changeit >/dev/null 2>&1
fi
if [ ! -f "$RUN/signin.p12" ]; then
  keytool -genkeypair -alias signin -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=graph.qq.com" \
    -ext "SAN=dns:graph.qq.com,dns:api.weixin.qq.com" -keystore "$RUN/signin.p12" -storetype PKCS12 -storepass changeit >/dev/null 2>&1
  keytool -exportcert -alias signin -keystore "$RUN/signin.p12" -storepass changeit | keytool -importcert -noprompt -alias signin \
    -keystore "$RUN/truststore.p12" -storetype PKCS12 -storepass changeit >/dev/null 2>&1
fi
printf '127.0.0.1 staging.example\n127.0.0.1 conference.staging.example\n127.0.0.1 graph.qq.com\n127.0.0.1 api.weixin.qq.com\n127.0.0.1 localhost\n127.0.0.1 %s\n' \
  "$(hostname)" > "$RUN/hosts"
echo "-Djdk.net.hosts.file=$RUN/hosts -Dsmack.disabledClasses=org.jivesoftware.smack.util.dns.javax.JavaxResolver" \
  "--add-exports java.base/sun.security.util=ALL-UNNAMED -Djavax.net.ssl.trustStore=$RUN/truststore.p12" \
  "-Djavax.net.ssl.trustStorePassword=changeit -Djavax.net.ssl.trustStoreType=PKCS12 -Dsignin.keyStore=$RUN/signin.p12" > "$RUN/jvm.flags"
sed "s#@RUN@#$RUN#g" "$HERE/prosody.cfg.lua" > "$RUN/prosody.cfg.lua"
prosody --config "$RUN/prosody.cfg.lua" -F > "$RUN/console.log" 2>&1 &
for i in $(seq 100); do
  grep -q "Activated service 'c2s' on \[127.0.0.1\]:5222" "$RUN/console.log" && { echo "prosody up (pid $(cat "$RUN/prosody.pid")); JVM flags in $RUN/jvm.flags"; exit 0; }
  kill -0 $! 2>/dev/null || break
  sleep 0.1
done
cat "$RUN/console.log" >&2
exit 1
