#!/usr/bin/env bash
# Unpacks the AAR libraries Maven copied to target/aars, puts their classes on the class path
# (target/classes, or target/test-classes for test-only AARs) and builds R and resources.ap_ with
# Debian's aapt from src/main/res and the libraries' res folders.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
X=$T/aar-unpacked
rm -rf "$X" "$T/generated-sources/r"
mkdir -p "$X" "$T/classes" "$T/test-classes" "$T/generated-sources/r"

res_args=(-S src/main/res)
packages=()

unpack() { # aar, class destination, whether its res goes to aapt
    local aar=$1 dest=$2 with_res=$3 dir
    dir=$X/$(basename "$aar" .aar)
    mkdir -p "$dir"
    (cd "$dir" && jar xf "$OLDPWD/$aar")
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && (cd "$dest" && jar xf "$OLDPWD/$jar")
    done
    rm -rf "$dest/META-INF"
    [ "$with_res" = yes ] || return 0
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        # aapt 1 cannot read three forms that aapt 2 writes into AARs
        find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
            -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
            -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
            -e 's#<attr format="[^"]*" (name="android:)#<attr \1#g' {} +
        find "$dir/res" -path '*/layout*' -name '*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
        res_args+=(-S "$dir/res")
    fi
    if [ -d "$dir/res" ] || [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n -E 's/.*package="([^"]*)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
}

main_list=$(find $T/aars/main -name '*.aar' | sort)
for aar in $main_list; do
    case "$aar" in
        */com/android/support/* | */android/arch/*) unpack "$aar" $T/classes no ;;  # old support library: classes only
        *) unpack "$aar" $T/classes yes ;;
    esac
done
for aar in $(find $T/aars/test -name '*.aar' | sort); do
    rel=${aar#$T/aars/test/}
    [ -f "$T/aars/main/$rel" ] || unpack "$aar" $T/test-classes no
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    "${res_args[@]}" \
    -J $T/generated-sources/r \
    --extra-packages "$extra" \
    -F $T/resources.ap_
