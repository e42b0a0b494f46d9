#!/usr/bin/env bash
# Run by Maven in generate-sources. $1 and $2 are the ':'-joined paths of the main and test AARs.
# Unpacks each AAR into its own folder, puts its classes in target/classes (test AARs in
# target/test-classes), and has aapt build R and target/resources.ap_ from the app's and the
# AARs' resources.
set -euo pipefail
out=target/aars
rm -rf "$out" && mkdir -p "$out" target/classes target/test-classes target/generated-sources/r
res=() packages=() n=0
unpack() { # aar, classes dir, collect resources (yes/no)
    local dir="$out/$((n += 1))-$(basename "$1" .aar)"
    unzip -q -o "$1" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$2"
    done
    if [ "$3" = yes ]; then
        [ -d "$dir/res" ] && res+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
    return 0
}
IFS=: read -ra main <<< "${1:-}"
IFS=: read -ra test <<< "${2:-}"
for aar in "${main[@]}"; do [ -n "$aar" ] && unpack "$aar" target/classes yes; done
for aar in "${test[@]}"; do [ -n "$aar" ] && unpack "$aar" target/test-classes no; done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    -J target/generated-sources/r --extra-packages "$extra" -F target/resources.ap_
