#!/bin/bash
# Called by exec-maven-plugin in generate-sources: build-res.sh <basedir> <target> <java.home>
# Unpacks the AARs (classes onto the class path), runs Debian's aapt for R and the resource apk,
# and makes the self-signed certificate of the backend stand-in.
set -euo pipefail
BASE=$1; T=$2; JH=$3
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FW" ] || { echo "$FW missing: apt-get install -y android-framework-res" >&2; exit 1; }
mkdir -p "$T/classes" "$T/generated-sources/r"
unz() { if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && "$JH/bin/jar" xf "$1"); fi; }
S=(); P=()
for a in "$T"/aar/*.aar; do
  d=${a%.aar}
  [ -d "$d" ] || { mkdir -p "$d" && unz "$a" "$d"; }
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && unz "$j" "$T/classes"
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    S+=(-S "$d/res")
    P+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
rm -rf "$T/classes/META-INF"
EXTRA=$(IFS=:; echo "${P[*]}")
aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -I "$FW" \
  -S "$BASE/src/main/res" "${S[@]}" -A "$BASE/src/main/assets" \
  --extra-packages "$EXTRA" \
  -J "$T/generated-sources/r" \
  -F "$T/resources.ap_"
# certificate of the backend stand-in (stubs/backend), for every host name in stubs/hosts
if [ ! -f "$T/server.p12" ]; then
  SAN=$(awk '!/^#/ && NF>1 {printf "%sdns:%s", (n++ ? "," : ""), $2}' "$BASE/stubs/hosts")
  "$JH/bin/keytool" -genkeypair -keystore "$T/server.p12" -storetype PKCS12 -storepass changeit -keypass changeit \
    -alias server -keyalg RSA -keysize 2048 -validity 3650 -dname CN=backend.example -ext "SAN=$SAN" 2>/dev/null
  "$JH/bin/keytool" -exportcert -keystore "$T/server.p12" -storepass changeit -alias server -file "$T/server.crt" 2>/dev/null
  "$JH/bin/keytool" -importcert -noprompt -keystore "$T/truststore.p12" -storetype PKCS12 -storepass changeit -alias server -file "$T/server.crt" 2>/dev/null
fi
